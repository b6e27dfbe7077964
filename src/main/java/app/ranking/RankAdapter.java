/*
 * Shows the rank card in a delegated RecyclerView list, drawing any item of type
 * RankModule.ModuleData with this delegate. onCreateViewHolder inflates the rank cell and pairs it
 * with the RankModule from a Lazy built by RankModuleFactory. onBindViewHolder then finds the
 * cell's views, stores them in that module, and fills them. Only the info text depends on the
 * item, through its selected energy tab. The three seek bars and their values are fixed numbers,
 * and the bars are made display-only by hiding their thumbs and consuming their touches.
 */
package app.ranking;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sus.scm_cosd.R;

import ui.adapter.delegate.AdapterDelegate;
import ui.adapter.delegate.BaseViewHolder;
import ui.adapter.delegate.DelegateModule;
import app.billing.ui.AppUtils;
import app.billing.ui.AutoPayUtils;
import modules.BaseAdapterModule;
import strings.StringResolver;
import efficiency.EnergyType;

import java.util.List;
import java.util.Objects;

public final class RankAdapter extends AdapterDelegate {
    public final Context context;

    /**
     * Lazy over RankModuleFactory; onCreateViewHolder reads its value, so every holder gets
     * whatever RankModule this Lazy returns.
     */
    public final common.value.Lazy rankModule;

    /**
     * Holds the cell's views. onBindViewHolder fills these fields before reading them, so they are
     * null until the first bind.
     */
    public static final class RankModule extends BaseAdapterModule {

        public TextView
                rankInformation,
                yourRankLabel,
                yourRankValue,
                neighbourRankLabel,
                neighbourRankValue,
                efficientRankValue;

        public SeekBar
                yourRankSeekBar,
                neighbourRankSeekBar,
                efficientRankSeekBar;

        /**
         * The list item this delegate claims. Two items are equal when they share the
         * FragmentManager and the selected tab.
         */
        public static final class ModuleData implements DelegateModule {

            public FragmentManager fragmentManager;

            /**
             * POWER selects the power rank text, and every other EnergyType selects the water
             * text.
             */
            public final EnergyType selectedTab;

            /**
             * selectedTab goes through the not-null parameter check, while fragmentManager is
             * stored as given.
             */
            public ModuleData(FragmentManager fragmentManager, EnergyType energyType) {
                checks.Preconditions.checkNotNullParameter(energyType, "selectedTab");
                this.fragmentManager = fragmentManager;
                this.selectedTab = energyType;
            }

            @Override
            public boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof ModuleData)) {
                    return false;
                }
                ModuleData moduleData = (ModuleData) obj;
                if (!checks.Preconditions.areEqual(this.fragmentManager, moduleData.fragmentManager)) {
                    return false;
                }
                return this.selectedTab == moduleData.selectedTab;
            }

            @Override
            public int hashCode() {
                // Combines the two fields as 31 * fragmentManager hash + tab hash, from the same
                // fields equals compares; hashes 10 and 3 give 313.
                int hashCode = this.fragmentManager.hashCode();
                return this.selectedTab.hashCode() + (hashCode * 31);
            }

            @Override
            public String toString() {
                // Produces text of the form ModuleData(fragmentManager=..., selectedTab=...).
                StringBuilder newBuilder = AutoPayUtils.newBuilder("ModuleData(fragmentManager=");
                newBuilder.append(this.fragmentManager);
                newBuilder.append(", selectedTab=");
                newBuilder.append(this.selectedTab);
                newBuilder.append(')');
                return newBuilder.toString();
            }
        }
    }

    /**
     * Carries the RankModule that onBindViewHolder fills for this cell.
     */
    public static final class RankViewHolder extends BaseViewHolder {
        public final RankModule rankModule;

        public RankViewHolder(View view, RankModule module) {
            super(view);
            checks.Preconditions.checkNotNullParameter(module, "module");
            this.rankModule = module;
        }
    }

    public RankAdapter(Context context) {
        this.context = context;
        this.rankModule = StringResolver.lazy(RankModuleFactory.INSTANCE);
    }

    /**
     * Claims a position only when the element there is a ModuleData. The items object must be a
     * List, and an index outside it throws from List.get.
     */
    @Override // app.adapter.AdapterDelegate
    public boolean isForViewType(Object items, int position) {
        List list = (List) items;
        checks.Preconditions.checkNotNullParameter(list, "items");
        return list.get(position) instanceof RankModule.ModuleData;
    }

    /**
     * Binds by lookup rather than by stored views. Every call re-finds the views in itemView and
     * writes them into the holder's module, so the module's fields point at this cell for the rest
     * of the call. Payloads only go through the validation call, so partial updates rebind
     * everything.
     */
    @Override // app.adapter.AdapterDelegate
    public void onBindViewHolder(Object items, int position, RecyclerView.ViewHolder holder, List payloads) {
        List list = (List) items;
        Drawable yourRankThumb;
        Drawable efficientRankThumb;
        Drawable neighbourRankThumb;
        AppUtils.validateNonNull(list, "items", holder, "holder", payloads, "payloads");
        // These casts rely on onCreateViewHolder returning a RankViewHolder and on isForViewType
        // having accepted this position.
        RankViewHolder rankViewHolder = (RankViewHolder) holder;
        RankModule.ModuleData moduleData = (RankModule.ModuleData) list.get(position);
        Context context = this.context;
        checks.Preconditions.checkNotNullParameter(moduleData, "data");
        checks.Preconditions.checkNotNullParameter(context, "context");
        RankModule module = rankViewHolder.rankModule;
        View view = rankViewHolder.itemView;
        checks.Preconditions.checkNotNullExpressionValue(view, "itemView");
        Objects.requireNonNull(module);
        // findViewById returns null for ids missing from the layout; each step below tests for
        // null and skips that view.
        module.rankInformation = view.findViewById(R.id.tvRankInformation);
        view.findViewById(R.id.ratingBar);
        module.yourRankLabel = view.findViewById(R.id.tvYourRank);
        module.yourRankValue = view.findViewById(R.id.tvYourRankValue);

        module.yourRankSeekBar = view.findViewById(R.id.yourRankSeekbar);
        module.neighbourRankLabel = view.findViewById(R.id.tvNeighbourRank);
        module.neighbourRankValue = view.findViewById(R.id.tvNeighbourRankValue);

        module.neighbourRankSeekBar = view.findViewById(R.id.neighbourRankSeekbar);
        view.findViewById(R.id.tvEfficiencyRank);
        module.efficientRankValue = view.findViewById(R.id.tvEfficientRankValue);

        module.efficientRankSeekBar = view.findViewById(R.id.efficientRankSeekBar);
        if (moduleData.selectedTab == EnergyType.POWER) {
            TextView textView = module.rankInformation;
            if (textView != null) {
                textView.setText(StringResolver.getString(R.string.ML_Rank_Info_Power));
            }
        } else {
            TextView textView2 = module.rankInformation;
            if (textView2 != null) {
                textView2.setText(StringResolver.getString(R.string.ML_Rank_Info_Water));
            }
        }
        // The seek bars only display values: hide their thumbs and swallow touches.
        SeekBar seekBar = module.yourRankSeekBar;
        // mutate() gives this seek bar its own thumb state, so alpha 0 hides only this thumb and
        // not other drawables loaded from the same resource.
        Drawable drawable = null;
        if (!(seekBar == null || (yourRankThumb = seekBar.getThumb()) == null)) {
            drawable = yourRankThumb.mutate();
        }
        if (drawable != null) {
            drawable.setAlpha(0);
        }
        SeekBar seekBar2 = module.yourRankSeekBar;
        if (seekBar2 != null) {
            // Returning true from the listener consumes each touch, so the bar cannot be dragged.
            // This bar uses TouchBlockListener and the other two use ConsumeTouchListener, but
            // both CONSUME_ONE instances behave the same.
            seekBar2.setOnTouchListener(TouchBlockListener.CONSUME_ONE);
        }
        SeekBar seekBar3 = module.yourRankSeekBar;
        if (seekBar3 != null) {
            // Progress and text are fixed and paired at one tenth: 28 shows "2.8", 32 below shows
            // "3.2", and 25 shows "2.5".
            seekBar3.setProgress(28);
        }
        TextView textView3 = module.yourRankValue;
        if (textView3 != null) {
            textView3.setText(String.valueOf(2.8d));
        }
        SeekBar seekBar4 = module.efficientRankSeekBar;
        Drawable efficientDrawable = null;
        if (!(seekBar4 == null || (efficientRankThumb = seekBar4.getThumb()) == null)) {
            efficientDrawable = efficientRankThumb.mutate();
        }
        if (efficientDrawable != null) {
            efficientDrawable.setAlpha(0);
        }
        SeekBar seekBar5 = module.efficientRankSeekBar;
        if (seekBar5 != null) {
            seekBar5.setOnTouchListener(ConsumeTouchListener.CONSUME_ONE);
        }
        SeekBar seekBar6 = module.efficientRankSeekBar;
        if (seekBar6 != null) {
            seekBar6.setProgress(32);
        }
        TextView textView4 = module.efficientRankValue;
        if (textView4 != null) {
            textView4.setText(String.valueOf(3.2d));
        }
        SeekBar seekBar8 = module.neighbourRankSeekBar;
        Drawable neighbourDrawable = null;
        if (!(seekBar8 == null || (neighbourRankThumb = seekBar8.getThumb()) == null)) {
            neighbourDrawable = neighbourRankThumb.mutate();
        }
        if (neighbourDrawable != null) {
            neighbourDrawable.setAlpha(0);
        }
        SeekBar seekBar9 = module.neighbourRankSeekBar;
        if (seekBar9 != null) {
            seekBar9.setOnTouchListener(ConsumeTouchListener.CONSUME_ONE);
        }
        SeekBar seekBar10 = module.neighbourRankSeekBar;
        if (seekBar10 != null) {
            seekBar10.setProgress(25);
        }
        TextView textView5 = module.neighbourRankValue;
        if (textView5 != null) {
            textView5.setText(String.valueOf(2.5d));
        }
        // Both labels come from string resources, passed to AppUtils.setFormattedText with an
        // empty argument array.
        TextView textView6 = module.yourRankLabel;
        if (textView6 != null) {
            AppUtils.setFormattedText(new Object[0], 0, StringResolver.getString(R.string.ML_Budget_My_Lbl_You), "format(format, *args)", textView6);
        }
        TextView textView7 = module.neighbourRankLabel;
        if (textView7 != null) {
            AppUtils.setFormattedText(new Object[0], 0, StringResolver.getString(R.string.ML_AVERAGE_NEIGHBOUR), "format(format, *args)", textView7);
        }
    }

    /**
     * Reads the Lazy twice and hands the second value to the holder; the first value is only
     * null-checked.
     */
    @Override // app.adapter.AdapterDelegate
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        checks.Preconditions.checkNotNullParameter(viewGroup, "parent");
        RankModule module = (RankModule) this.rankModule.getValue();
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        checks.Preconditions.checkNotNullExpressionValue(from, "from(parent.context)");
        Objects.requireNonNull(module);
        // attachToRoot is false because RecyclerView adds the cell itself, while passing the
        // parent still lets the layout params be resolved.
        View inflate = from.inflate(R.layout.your_rank_adapter_item_cell, viewGroup, false);
        checks.Preconditions.checkNotNullExpressionValue(inflate, "layoutInflater.inflate(R…item_cell, parent, false)");
        return new RankViewHolder(inflate, (RankModule) this.rankModule.getValue());
    }

}

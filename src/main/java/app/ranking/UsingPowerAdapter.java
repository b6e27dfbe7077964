/*
 * Renders a usage card that shows four quarterly usage entries as seek bars with hidden thumbs,
 * plus percentage and period labels, as one delegate in a RecyclerView adapter. A row is claimed
 * when its item is a UsingPowerModule.ModuleData. onCreateViewHolder pairs the inflated layout
 * with a module, and onBindViewHolder looks up the views, stores them on that module and then
 * fills them. The heading depends on whether the tab is POWER, and the seek bars are restyled on
 * every bind. Progress and labels are filled only when exactly four QuarterlyUsage entries are
 * present, in slot order alarm, on-peak, duration, next duration.
 */
package app.ranking;

import modules.BaseAdapterModule;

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

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.model2.QuarterlyUsage;

import app.common.Helpers;

import app.billing.ui.AppUtils;

import common.value.Lazy;

import efficiency.EnergyType;

import strings.StringResolver;

import ui.adapter.delegate.AdapterDelegate;
import ui.adapter.delegate.BaseViewHolder;
import ui.adapter.delegate.DelegateModule;

public final class UsingPowerAdapter extends AdapterDelegate {

    public final Context context;

    /**
     * Supplies the UsingPowerModule given to each new holder, created through
     * UsingPowerModuleFactory.
     */
    public final Lazy moduleLazy;

    public UsingPowerAdapter(Context context) {
        super();
        this.context = context;
        moduleLazy = StringResolver.lazy(UsingPowerModuleFactory.INSTANCE);
    }

    @Override
    public boolean isForViewType(Object items, int position) {
        // items is cast to a List, and the row is taken only when its element is this adapter's
        // ModuleData.
        return ((List) items).get(position) instanceof UsingPowerModule.ModuleData;
    }

    @Override
    public void onBindViewHolder(Object items, int position, RecyclerView.ViewHolder holder, List payloads) {
        UsingPowerHolder usingPowerHolder = (UsingPowerHolder) holder;
        // Both casts depend on isForViewType having matched this position and on
        // onCreateViewHolder having built a UsingPowerHolder.
        final UsingPowerModule.ModuleData data = (UsingPowerModule.ModuleData) ((List) items).get(position);
        final Context context = this.context;

        UsingPowerModule module = usingPowerHolder.module;
        View view = usingPowerHolder.itemView;
        // Every view is looked up by id on each bind and stored on the module; a missing id yields
        // null, so every later use checks for null.
        module.usingPowerText = (TextView) view.findViewById(R.id.tvUsingPower);
        TextView usingPowerInformationText = (TextView) view.findViewById(R.id.tvUsingPowerInformation);
        module.alarmDurationText = (TextView) view.findViewById(R.id.tvAlarmDuration);
        module.alarmDurationPercentageText = (TextView) view.findViewById(R.id.tvAlarmDurationPercentage);
        module.alarmSeekbar = (SeekBar) view.findViewById(R.id.alarmSeekbar);
        module.onPeakText = (TextView) view.findViewById(R.id.tvOnPeak);
        module.onPeakPercentageText = (TextView) view.findViewById(R.id.tvOnPeakPercentage);
        module.onPeakSeekbar = (SeekBar) view.findViewById(R.id.onPeakSeekbar);
        module.durationText = (TextView) view.findViewById(R.id.tvDuration);
        module.durationPercentageText = (TextView) view.findViewById(R.id.tvDurationPercentage);
        module.durationSeekbar = (SeekBar) view.findViewById(R.id.durationSeekbar);
        module.nextDurationText = (TextView) view.findViewById(R.id.tvnextDuration);
        module.nextDurationPercentageText = (TextView) view.findViewById(R.id.tvNextDurationPercentage);
        module.nextDurationSeekbar = (SeekBar) view.findViewById(R.id.nextDurationSeekbar);
        module.alarmDurationTimeText = (TextView) view.findViewById(R.id.tvAlarmDurationTime);
        module.onPeakTimeText = (TextView) view.findViewById(R.id.tvOnPeakTime);
        module.durationTimeText = (TextView) view.findViewById(R.id.tvDurationTime);
        module.nextDurationTimeText = (TextView) view.findViewById(R.id.tvnextDurationTime);

        // A null usage list is swapped for an empty one, so the size test below fails and only the
        // heading and the seek-bar styling are applied.
        final ArrayList<QuarterlyUsage> quarterlyUsage = data.quarterUsage != null ? data.quarterUsage : new ArrayList<>();
        // POWER gets the power heading; any other tab value, null included, gets the water
        // heading.
        if (data.selectedTab == EnergyType.POWER) {
            TextView textView = module.usingPowerText;
            if (textView != null) {
                textView.setText(StringResolver.getString(R.string.ML_Using_My_Power));
            }
        } else {
            TextView textView2 = module.usingPowerText;
            if (textView2 != null) {
                textView2.setText(StringResolver.getString(R.string.ML_Using_My_Water));
            }
        }

        // Hide the thumb of every seek bar
        Drawable thumb;
        Drawable alarmThumb = null;
        SeekBar alarmSeekbar = module.alarmSeekbar;
        if (alarmSeekbar != null && (thumb = alarmSeekbar.getThumb()) != null) {
            // mutate() gives this seek bar its own drawable state, so alpha 0 hides only this
            // thumb and not other drawables that share the same constant state.
            alarmThumb = thumb.mutate();
        }
        if (alarmThumb != null) {
            alarmThumb.setAlpha(0);
        }
        SeekBar alarmSeekbar2 = module.alarmSeekbar;
        if (alarmSeekbar2 != null) {
            // The alarm and next-duration bars take listeners from TouchBlockListener (CONSUME_TWO
            // and CONSUME_THREE), while the on-peak and duration bars use
            // ConsumeTouchListener.CONSUME_TWO; the same static instances are reattached on each
            // bind.
            alarmSeekbar2.setOnTouchListener(TouchBlockListener.CONSUME_TWO);
        }
        Drawable onPeakThumb = null;
        SeekBar onPeakSeekbar = module.onPeakSeekbar;
        if (onPeakSeekbar != null && (thumb = onPeakSeekbar.getThumb()) != null) {
            onPeakThumb = thumb.mutate();
        }
        if (onPeakThumb != null) {
            onPeakThumb.setAlpha(0);
        }
        SeekBar onPeakSeekbar2 = module.onPeakSeekbar;
        if (onPeakSeekbar2 != null) {
            onPeakSeekbar2.setOnTouchListener(ConsumeTouchListener.CONSUME_TWO);
        }
        Drawable durationThumb = null;
        SeekBar durationSeekbar = module.durationSeekbar;
        if (durationSeekbar != null && (thumb = durationSeekbar.getThumb()) != null) {
            durationThumb = thumb.mutate();
        }
        if (durationThumb != null) {
            durationThumb.setAlpha(0);
        }
        SeekBar durationSeekbar2 = module.durationSeekbar;
        if (durationSeekbar2 != null) {
            durationSeekbar2.setOnTouchListener(ConsumeTouchListener.CONSUME_TWO);
        }
        Drawable nextDurationThumb = null;
        final SeekBar nextDurationSeekbar = module.nextDurationSeekbar;
        if (nextDurationSeekbar != null && (thumb = nextDurationSeekbar.getThumb()) != null) {
            nextDurationThumb = thumb.mutate();
        }
        if (nextDurationThumb != null) {
            nextDurationThumb.setAlpha(0);
        }
        final SeekBar nextDurationSeekbar2 = module.nextDurationSeekbar;
        if (nextDurationSeekbar2 != null) {
            nextDurationSeekbar2.setOnTouchListener(TouchBlockListener.CONSUME_THREE);
        }
        // Exactly four entries are needed; with 3 or 5 entries, progress, labels and percentages
        // keep whatever they showed before. Entry 0 fills the alarm slot, 1 on-peak, 2 duration
        // and 3 next duration.
        int size = quarterlyUsage.size();
        if (size == 4) {
            SeekBar alarmSeekbar3 = module.alarmSeekbar;
            if (alarmSeekbar3 != null) {
                // The int cast truncates toward zero, so a percentage of 37.8 becomes progress 37;
                // how much of the bar that fills depends on the seek bar's max.
                alarmSeekbar3.setProgress((int) quarterlyUsage.get(0).percentage);
            }
            SeekBar onPeakSeekbar3 = module.onPeakSeekbar;
            if (onPeakSeekbar3 != null) {
                onPeakSeekbar3.setProgress((int) quarterlyUsage.get(1).percentage);
            }
            SeekBar durationSeekbar3 = module.durationSeekbar;
            if (durationSeekbar3 != null) {
                durationSeekbar3.setProgress((int) quarterlyUsage.get(2).percentage);
            }
            SeekBar nextDurationSeekbar3 = module.nextDurationSeekbar;
            if (nextDurationSeekbar3 != null) {
                nextDurationSeekbar3.setProgress((int) quarterlyUsage.get(3).percentage);
            }
            TextView alarmDurationText = module.alarmDurationText;
            if (alarmDurationText != null) {
                // Three of the four slots share this duration label and only the on-peak slot has
                // its own. Each label is built by Helpers.appendPrefixed from a resource and the "
                // : " separator, then set through AppUtils.setFormattedText with no arguments.
                String s = Helpers.appendPrefixed(R.string.ML_DREvent_Lbl_Duration, new StringBuilder(), " : ");
                AppUtils.setFormattedText(new Object[0], 0, s, "format(format, *args)", alarmDurationText);
            }
            TextView onPeakText = module.onPeakText;
            if (onPeakText != null) {
                String s = Helpers.appendPrefixed(R.string.ML_ON_PEAK, new StringBuilder(), " : ");
                AppUtils.setFormattedText(new Object[0], 0, s, "format(format, *args)", onPeakText);
            }
            TextView durationText = module.durationText;
            if (durationText != null) {
                String s = Helpers.appendPrefixed(R.string.ML_DREvent_Lbl_Duration, new StringBuilder(), " : ");
                AppUtils.setFormattedText(new Object[0], 0, s, "format(format, *args)", durationText);
            }
            TextView nextDurationText = module.nextDurationText;
            if (nextDurationText != null) {
                String s = Helpers.appendPrefixed(R.string.ML_DREvent_Lbl_Duration, new StringBuilder(), " : ");
                AppUtils.setFormattedText(new Object[0], 0, s, "format(format, *args)", nextDurationText);
            }
            TextView alarmDurationPercentageText = module.alarmDurationPercentageText;
            if (alarmDurationPercentageText != null) {
                // Uses the same truncation as the progress so the text and the bar agree: 37.8
                // shows as "37%".
                alarmDurationPercentageText.setText(((int) quarterlyUsage.get(0).percentage) + "%");
            }
            TextView onPeakPercentageText = module.onPeakPercentageText;
            if (onPeakPercentageText != null) {
                onPeakPercentageText.setText(((int) quarterlyUsage.get(1).percentage) + "%");
            }
            TextView durationPercentageText = module.durationPercentageText;
            if (durationPercentageText != null) {
                durationPercentageText.setText(((int) quarterlyUsage.get(2).percentage) + "%");
            }
            TextView nextDurationPercentageText = module.nextDurationPercentageText;
            if (nextDurationPercentageText != null) {
                nextDurationPercentageText.setText(((int) quarterlyUsage.get(3).percentage) + "%");
            }
            TextView alarmDurationTimeText = module.alarmDurationTimeText;
            if (alarmDurationTimeText != null) {
                // Each entry's quarter string labels the period of its slot.
                alarmDurationTimeText.setText(quarterlyUsage.get(0).quarter);
            }
            TextView onPeakTimeText = module.onPeakTimeText;
            if (onPeakTimeText != null) {
                onPeakTimeText.setText(quarterlyUsage.get(1).quarter);
            }
            TextView durationTimeText = module.durationTimeText;
            if (durationTimeText != null) {
                durationTimeText.setText(quarterlyUsage.get(2).quarter);
            }
            TextView nextDurationTimeText = module.nextDurationTimeText;
            if (nextDurationTimeText != null) {
                nextDurationTimeText.setText(quarterlyUsage.get(3).quarter);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        UsingPowerModule module = (UsingPowerModule) moduleLazy.getValue();
        LayoutInflater from = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView attaches the row itself; the parent supplies
        // the layout params.
        View view = from.inflate(R.layout.using_my_power_adapter_item_cell, parent, false);
        UsingPowerModule module2 = (UsingPowerModule) moduleLazy.getValue();
        // The holder keeps the module so that binding can store the looked-up views on it.
        return new UsingPowerHolder(view, module2);
    }

    public static final class UsingPowerHolder extends BaseViewHolder {

        public final UsingPowerModule module;

        public UsingPowerHolder(View view, UsingPowerModule module) {
            super(view);
            this.module = module;
        }
    }

    /**
     * View references for one card; all are null until a bind assigns them.
     */
    public static final class UsingPowerModule extends BaseAdapterModule {

        public TextView usingPowerText;

        public TextView alarmDurationText;

        public TextView alarmDurationPercentageText;

        public SeekBar alarmSeekbar;

        public TextView onPeakText;

        public TextView onPeakPercentageText;

        public SeekBar onPeakSeekbar;

        public TextView durationText;

        public TextView durationPercentageText;

        public SeekBar durationSeekbar;

        public TextView nextDurationText;

        public TextView nextDurationPercentageText;

        public SeekBar nextDurationSeekbar;

        public TextView alarmDurationTimeText;

        public TextView onPeakTimeText;

        public TextView durationTimeText;

        public TextView nextDurationTimeText;

        public UsingPowerModule() {
            super();
        }

        public static final class ModuleData implements DelegateModule {

            public FragmentManager fragmentManager;

            public final EnergyType selectedTab;

            public final ArrayList<QuarterlyUsage> quarterUsage;

            /**
             * quarterUsage is stored as given, null included, and binding treats null as an empty
             * list.
             */
            public ModuleData(FragmentManager supportFragmentManager, EnergyType selectedTab, ArrayList<QuarterlyUsage> quarterUsage) {
                this.fragmentManager = supportFragmentManager;
                this.selectedTab = selectedTab;
                this.quarterUsage = quarterUsage;
            }

            @Override
            public boolean equals(Object other) {
                if (this == other) {
                    return true;
                }
                if (!(other instanceof ModuleData)) {
                    return false;
                }
                ModuleData moduleData = (ModuleData) other;
                if (!Objects.equals(this.fragmentManager, moduleData.fragmentManager)) {
                    return false;
                }
                if (this.selectedTab != moduleData.selectedTab) {
                    return false;
                }
                // ArrayList equality is pairwise and ordered, so the same quarters in a different
                // order count as a different row.
                return Objects.equals(this.quarterUsage, moduleData.quarterUsage);
            }

            @Override
            public int hashCode() {
                // Uses the same 31-based mix as the SavingTips data, but a null quarterUsage adds
                // 0; e.g. hashes 2 and 3 with a null list give (3 + 2*31)*31 + 0 = 2015.
                return ((this.selectedTab.hashCode() + (this.fragmentManager.hashCode() * 31)) * 31) + (this.quarterUsage == null ? 0 : this.quarterUsage.hashCode());
            }

            @Override
            public String toString() {
                return "ModuleData(fragmentManager=" + this.fragmentManager + ", selectedTab=" + this.selectedTab + ", quarterUsage=" + this.quarterUsage + ')';
            }
        }
    }
}

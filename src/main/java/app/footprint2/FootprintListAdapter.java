/*
 * Shows place snippets as rows of a RecyclerView list through an adapter delegate. isForViewType
 * claims the positions whose item is a ModuleData. onCreateViewHolder inflates the
 * footprint_list_view_cell layout and pairs it with a ModuleViews taken from the lazy holder.
 * onBindViewHolder looks up the row's views, picks an icon from the snippet's location type id,
 * fills three text views with trimmed text, and sets a click handler carrying the listener and the
 * item. The ModuleViews fields are written at bind time, not when the holder is created.
 */
package app.footprint2;

import ui.adapter.delegate.AdapterDelegate;
import ui.adapter.delegate.BaseViewHolder;
import ui.adapter.delegate.DelegateModule;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sus.scm_cosd.R;

import app.billing.ui.AppUtils;
import app.billing.ui.AutoPayUtils;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import text.StringUtils;

import modules.BaseAdapterModule;

import app.location.model.PlaceSnippet;

import checks.Preconditions;

import common.value.Lazy;

import app.common.ClickDispatcher;
import app.common.ViewUtilsKt;

public final class FootprintListAdapter extends AdapterDelegate {
    /**
     * Used at bind time to load the icon drawables.
     */
    public final Context context;
    /**
     * Passed with each bound item to the row's click handler.
     */
    public final OnItemClickListener listener;
    /**
     * Lazily provides the ModuleViews that onCreateViewHolder hands to each new holder, built
     * through the shared ModuleViewsFactory.
     */
    public final Lazy moduleViewsLazy = strings.StringResolver.lazy(ModuleViewsFactory.instance);

    /**
     * Receives the snippet of the tapped row.
     */
    public interface OnItemClickListener {
        void onItemClick(PlaceSnippet placeSnippet);
    }

    public FootprintListAdapter(Context context, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.listener = onItemClickListener;
    }

    /**
     * Carries the inflated row plus the ModuleViews whose fields onBindViewHolder fills.
     */
    public static final class FootprintViewHolder extends BaseViewHolder {
        public final ModuleViews moduleViews;

        public FootprintViewHolder(View view, ModuleViews module) {
            super(view);
            this.moduleViews = module;
        }
    }

    /**
     * View slots for one row; all four stay null until onBindViewHolder looks them up.
     */
    public static final class ModuleViews extends BaseAdapterModule {
        public ImageView icon;
        public TextView description;
        public TextView fullDescription;
        public TextView title;

        /**
         * Wraps one PlaceSnippet so that this delegate can recognise its rows in a mixed item
         * list.
         */
        public static final class ModuleData implements DelegateModule {

            public PlaceSnippet data;

            /**
             * A null snippet is rejected here, which keeps hashCode from dereferencing null.
             */
            public ModuleData(PlaceSnippet placeSnippet) {
                Preconditions.checkNotNullParameter(placeSnippet, "data");
                this.data = placeSnippet;
            }

            @Override
            public boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof ModuleData)) {
                    return false;
                }
                // Two wrappers are equal when their snippets are equal, so equals and hashCode
                // both depend only on data.
                if (!Preconditions.areEqual(this.data, ((ModuleData) obj).data)) {
                    return false;
                }
                return true;
            }

            @Override
            public int hashCode() {
                return this.data.hashCode();
            }

            /**
             * Produces text such as ModuleData(data=<snippet text>).
             */
            @Override
            public String toString() {
                StringBuilder newBuilder = AutoPayUtils.newBuilder("ModuleData(data=");
                newBuilder.append(this.data);
                newBuilder.append(')');
                return newBuilder.toString();
            }
        }
    }


    /**
     * obj is the whole item list. The item at position must be a ModuleData for this delegate to
     * handle it, and position must be a valid index or get throws.
     */
    @Override
    public boolean isForViewType(Object obj, int position) {
        Preconditions.checkNotNullParameter((List) obj, "items");
        return ((List) obj).get(position) instanceof ModuleViews.ModuleData;
    }

    /**
     * Binds the item at position to a holder made by onCreateViewHolder. The payloads list is
     * checked for null but not otherwise used.
     */
    @Override
    public void onBindViewHolder(Object obj, int position, RecyclerView.ViewHolder viewHolder, List list) {
        List items = (List) obj;
        AppUtils.validateNonNull(items, "items", viewHolder, "holder", list, "payloads");
        FootprintViewHolder footprintViewHolder = (FootprintViewHolder) viewHolder;
        Context context = this.context;
        ModuleViews.ModuleData moduleData = (ModuleViews.ModuleData) items.get(position);
        OnItemClickListener onItemClickListener = this.listener;
        Preconditions.checkNotNullParameter(context, "context");
        Preconditions.checkNotNullParameter(moduleData, "data");
        ModuleViews moduleViews = footprintViewHolder.moduleViews;
        View view = footprintViewHolder.itemView;
        Preconditions.checkNotNullExpressionValue(view, "itemView");
        Objects.requireNonNull(moduleViews);
        // The views are found again on every bind and stored in the holder's ModuleViews,
        // replacing whatever a previous bind stored there.
        moduleViews.icon = (ImageView) view.findViewById(R.id.icon);
        moduleViews.description = (TextView) view.findViewById(R.id.description);
        moduleViews.title = (TextView) view.findViewById(R.id.title);
        moduleViews.fullDescription = (TextView) view.findViewById(R.id.fullDescription);
        Drawable drawable = null;
        // Ids 1 to 7 each select their own drawable; for example, 3 gives chargingstation. Any
        // other id, such as 0 or 8, falls back to the dining1 icon that 1 also uses.
        switch (moduleData.data.locationTypeId) {
            case 1:
                drawable = context.getDrawable(R.drawable.dining1);
                break;
            case 2:
                drawable = context.getDrawable(R.drawable.entertainment1);
                break;
            case 3:
                drawable = context.getDrawable(R.drawable.chargingstation);
                break;
            case 4:
                drawable = context.getDrawable(R.drawable.retail1);
                break;
            case 5:
                drawable = context.getDrawable(R.drawable.shopping1);
                break;
            case 6:
                drawable = context.getDrawable(R.drawable.paintdropofflocations1);
                break;
            case 7:
                drawable = context.getDrawable(R.drawable.oldappliancesdropoff1);
                break;
            default:
                drawable = context.getDrawable(R.drawable.dining1);
                break;
        }
        ImageView imageView = moduleViews.icon;
        // Each view is set only if the layout supplied it, so a missing view leaves that part of
        // the row unset instead of throwing.
        if (imageView != null) {
            imageView.setBackground(drawable);
        }
        TextView textView = moduleViews.title;
        if (textView != null) {
            textView.setText(StringUtils.trim(moduleData.data.locationType).toString());
        }
        TextView textView2 = moduleViews.description;
        if (textView2 != null) {
            textView2.setText(StringUtils.trim(moduleData.data.name).toString());
        }
        TextView textView3 = moduleViews.fullDescription;
        // fullDescription is the title directly followed by the subtitle, with no separator;
        // String.format renders a null part as the text null.
        if (textView3 != null) {
            // Title and subtitle are joined as plain arguments, so a '%' in either value is shown
            // as it is.
            String format = String.format("%s%s", Arrays.copyOf(new Object[]{moduleData.data.fpTitle, moduleData.data.fpSubtitle}, 2));
            Preconditions.checkNotNullExpressionValue(format, "format(format, *args)");
            textView3.setText(StringUtils.trim(format).toString());
        }
        ViewUtilsKt.setForegroundStyle(view);
        // Setting a new listener on every bind replaces the one from the row's previous item, so a
        // recycled row reports the snippet it now shows.
        view.setOnClickListener(new ClickDispatcher(onItemClickListener, moduleData, 15));
    }

    /**
     * Inflates the row with attachToRoot false, since RecyclerView adds the row to the parent
     * itself.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        Preconditions.checkNotNullParameter(viewGroup, "parent");
        // Throws NullPointerException before inflating if the lazy holder yields null.
        Objects.requireNonNull((ModuleViews) this.moduleViewsLazy.getValue());
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.footprint_list_view_cell, viewGroup, false);
        Preconditions.checkNotNullExpressionValue(inflate, "layoutInflater.inflate(R…view_cell, parent, false)");
        return new FootprintViewHolder(inflate, (ModuleViews) this.moduleViewsLazy.getValue());
    }
}

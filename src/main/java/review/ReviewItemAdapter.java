/*
 * Adapter delegate for list rows whose item is an ItemViewModule.ModuleData wrapping a ReviewItem.
 * onCreateViewHolder inflates success_item_view and gives each holder the adapter's single lazily
 * built ItemViewModule. onBindViewHolder points that shared module at the holder's views and
 * writes the review item's title, subtitle and icon text. Because all holders share one module,
 * its view fields only describe the row bound last.
 */
package review;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import modules.BaseAdapterModule;

import com.pelnelio.scm.application.widget.IconTextView;
import com.sus.scm_cosd.R;

import ui.adapter.delegate.BaseViewHolder;
import ui.adapter.delegate.DelegateModule;
import ui.adapter.delegate.AdapterDelegate;

import app.billing.ui.AppUtils;
import app.billing.ui.AutoPayUtils;

import java.util.List;

import lazyinit.LazyInit;

import common.value.Lazy;

import app.review.ReviewItem;

import checks.Preconditions;

public final class ReviewItemAdapter extends AdapterDelegate {

    /**
     * One ItemViewModule per adapter, built by ItemModuleFactory on first getValue and then handed
     * to every holder.
     */
    public final Lazy moduleLazy = LazyInit.create(ItemModuleFactory.INSTANCE);

    @Override
    public boolean isForViewType(Object items, int position) {
        List list = (List) items;
        Preconditions.checkParameter(list, "items");
        // Claims a row only when its item is a ModuleData; position must be a valid index into the
        // list.
        return list.get(position) instanceof ItemViewModule.ModuleData;
    }

    @Override
    public void onBindViewHolder(Object items, int position, RecyclerView.ViewHolder holder, List payloads) {
        final List list;
        list = (List) items;
        AppUtils.validateNonNull(list, "items", holder, "holder", payloads, "payloads");
        final ViewHolder viewHolder = (ViewHolder) holder;
        final Object data = list.get(position);
        // A non-ModuleData item here throws ClassCastException.
        final ItemViewModule.ModuleData moduleData = (ItemViewModule.ModuleData) data;
        Preconditions.checkParameter(moduleData, "data");
        final ItemViewModule module = viewHolder.module;
        final View itemView = viewHolder.itemView;
        Preconditions.checkExpression(itemView, "itemView");
        // The module is shared, so every bind resets its view fields from this holder's view
        // before any text is written.
        module.itemView = itemView;
        module.titleView = itemView.findViewById(R.id.lblTitle);
        View itemView2 = module.itemView;
        module.subTitleView = itemView2 == null ? null : itemView2.findViewById(R.id.tvSubTitle);
        View itemView3 = module.itemView;
        module.iconView = itemView3 == null ? null : itemView3.findViewById(R.id.icon);
        // Each text is set only when its view exists in the layout; a missing id skips that field.
        final TextView titleView = module.titleView;
        if (titleView != null) {
            titleView.setText(moduleData.reviewItem.title);
        }
        final TextView subTitleView = module.subTitleView;
        if (subTitleView != null) {
            subTitleView.setText(moduleData.reviewItem.subTitle);
        }
        final TextView iconView = module.iconView;
        if (iconView != null) iconView.setText(moduleData.reviewItem.icon);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        Preconditions.checkParameter(parent, "parent");
        final ItemViewModule itemViewModule = (ItemViewModule) moduleLazy.getValue();
        final LayoutInflater from = LayoutInflater.from(parent.getContext());
        Preconditions.checkExpression(from, "from(parent.context)");
        final View inflate = from.inflate(R.layout.success_item_view, parent, false);
        Preconditions.checkExpression(inflate, "layoutInflater.inflate(R\u2026item_view, parent, false)");
        // Every holder gets the same module object from the lazy value.
        final ItemViewModule itemViewModule2 = (ItemViewModule) moduleLazy.getValue();
        return new ViewHolder(inflate, itemViewModule2);
    }

    /**
     * Holds the views of the row being bound; its fields change with each bind.
     */
    public static final class ItemViewModule extends BaseAdapterModule
    {

        public View itemView;

        public TextView subTitleView;

        public TextView titleView;

        public IconTextView iconView;

        /**
         * Row item for this delegate. equals compares reviewItem values with
         * Preconditions.areSame, and hashCode takes reviewItem's own hash.
         */
        public static final class ModuleData implements DelegateModule
        {

            public final ReviewItem reviewItem;

            public ModuleData(ReviewItem reviewItem) {
                super();
                Preconditions.checkParameter(reviewItem, "reviewItem");
                this.reviewItem = reviewItem;
            }

            @Override
            public boolean equals(Object other) {
                if (this == other) {
                    return true;
                } else if (!(other instanceof ModuleData)) {
                    return false;
                } else {
                    final ModuleData moduleData = (ModuleData) other;
                    return Preconditions.areSame(this.reviewItem, moduleData.reviewItem);
                }
            }

            @Override
            public int hashCode() {
                return this.reviewItem.hashCode();
            }

            @Override
            public String toString() {
                return AutoPayUtils.newBuilder("ModuleData(reviewItem=").append(this.reviewItem).append(')').toString();
            }
        }
    }

    /**
     * Carries the shared module so onBindViewHolder can reach it from the holder.
     */
    public static final class ViewHolder extends BaseViewHolder
    {

        public final ItemViewModule module;

        public ViewHolder(View itemView, ItemViewModule module) {
            super(itemView);
            Preconditions.checkParameter(module, "module");
            this.module = module;
        }
    }

}

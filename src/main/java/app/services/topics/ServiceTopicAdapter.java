/*
 * Renders ReasonItem rows inside a delegating RecyclerView adapter, where each row is wrapped in a
 * ModuleData entry. isForViewType claims the positions that hold those wrappers.
 * onCreateViewHolder inflates the topic cell and pairs it with the module taken from moduleLazy.
 * onBindViewHolder then looks up the cell's views into that module, fills the icon label, title
 * and optional subtitle, and routes taps to the ItemClickListener with the row's item.
 */
package app.services.topics;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.common.ViewUtilsKt;
import modules.BaseAdapterModule;
import app.paymentmethod.ClickAction;
import app.reason.MoveTypeCatalog;
import app.reason.ReasonItem;

import checks.Preconditions;

import com.sus.scm_cosd.R;

import common.value.Lazy;

import app.billing.ui.AppUtils2;

import java.util.List;
import java.util.Objects;

import ui.adapter.delegate.AdapterDelegate;
import ui.adapter.delegate.BaseViewHolder;
import ui.adapter.delegate.DelegateModule;

import strings.StringResolver;

public final class ServiceTopicAdapter extends AdapterDelegate {
    /**
     * Receives the ReasonItem of a tapped row through the ClickAction set in onBindViewHolder.
     */
    public final ItemClickListener itemClickListener;
    /**
     * Built from ModuleFactory.INSTANCE; each holder's module comes from it.
     */
    public final Lazy moduleLazy;

    public static final class ItemViewHolder extends BaseViewHolder {
        /**
         * Module whose view fields onBindViewHolder fills from this holder's itemView.
         */
        public final TopicItemModule module;

        public ItemViewHolder(View view, TopicItemModule topicItemModule) {
            super(view);
            this.module = topicItemModule;
        }
    }

    public static final class TopicItemModule extends BaseAdapterModule {
        public TextView iconView;
        public View rootView;
        public TextView subtitleView;
        public TextView titleView;

        /**
         * List entry that marks a position as a topic row; isForViewType accepts exactly these.
         */
        public static final class ModuleData implements DelegateModule {
            public ReasonItem data;

            public ModuleData(ReasonItem reasonItem) {
                this.data = reasonItem;
            }

            /**
             * Two wrappers are equal exactly when their ReasonItems are equal, and hashCode uses
             * the same item, so the two stay consistent.
             */
            @Override
            public boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof ModuleData)) {
                    return false;
                }
                ModuleData moduleData = (ModuleData) obj;
                return Preconditions.areEqual(this.data, moduleData.data);
            }

            @Override
            public int hashCode() {
                return this.data.hashCode();
            }

            @Override
            public String toString() {
                return "ModuleData(data=" + this.data + ')';
            }
        }
    }

    public interface ItemClickListener {
        void onItemClick(ReasonItem reasonItem);
    }

    public ServiceTopicAdapter(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        this.moduleLazy = StringResolver.lazy(ModuleFactory.INSTANCE);
    }

    @Override
    public boolean isForViewType(Object obj, int i10) {
        // The items arrive as a List, and this delegate claims a position only when the entry
        // there is a ModuleData.
        return ((List) obj).get(i10) instanceof TopicItemModule.ModuleData;
    }

    @Override
    public void onBindViewHolder(Object obj, int i10, RecyclerView.ViewHolder viewHolder, List payloads) {
        List list = (List) obj;
        ItemViewHolder itemViewHolder = (ItemViewHolder) viewHolder;
        TopicItemModule.ModuleData moduleData = (TopicItemModule.ModuleData) list.get(i10);
        ItemClickListener itemClickListener = this.itemClickListener;
        TopicItemModule module = itemViewHolder.module;
        View itemView = itemViewHolder.itemView;
        // The module's view fields are overwritten on every bind with this row's views, so they
        // point at the row bound last.
        Objects.requireNonNull(module);
        module.rootView = itemView;
        module.iconView = (TextView) itemView.findViewById(R.id.icon);
        module.titleView = (TextView) itemView.findViewById(R.id.lblTitle);
        module.subtitleView = (TextView) itemView.findViewById(R.id.tvSubTitle);
        TextView moreView = (TextView) itemView.findViewById(R.id.icMore);
        if (moreView != null) {
            // The more-icon text size comes from the int_12 integer resource.
            moreView.setTextSize(AppUtils2.getIntegerResource(R.integer.int_12));
        }
        ViewUtilsKt.applyTextStyle(itemView);
        ReasonItem item = moduleData.data;
        TextView iconView = module.iconView;
        if (iconView != null) {
            int serviceType = item.templateId;
            // The icon label is looked up by templateId; an id missing from labelsById falls back
            // to scm_service_other.
            Integer icon = MoveTypeCatalog.labelsById.get(serviceType);
            iconView.setText(icon != null ? icon.intValue() : R.string.scm_service_other);
        }
        TextView titleView = module.titleView;
        if (titleView != null) {
            titleView.setText(item.name);
        }
        TextView subtitleView = module.subtitleView;
        if (subtitleView != null) {
            subtitleView.setText(item.desc);
        }
        // The subtitle is shown only when desc is non-empty; otherwise it is GONE and takes no
        // space in the row.
        if (ViewUtilsKt.isNotEmpty(item.desc)) {
            View subtitle = module.subtitleView;
            if (subtitle != null) {
                subtitle.setVisibility(View.VISIBLE);
            }
        } else {
            View subtitle = module.subtitleView;
            if (subtitle != null) {
                subtitle.setVisibility(View.GONE);
            }
        }
        View rootView = module.rootView;
        if (rootView != null) {
            // A new listener carrying this row's item is set on every bind, so a recycled view
            // reports the item it currently shows.
            rootView.setOnClickListener(new ClickAction(itemClickListener, item, 5));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        // The first module value is only null-checked; the holder receives the value from the
        // second getValue call.
        TopicItemModule topicItemModule = (TopicItemModule) this.moduleLazy.getValue();
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        Objects.requireNonNull(topicItemModule);
        // attachToRoot is false because RecyclerView attaches the cell itself.
        View inflate = from.inflate(R.layout.service_topic_list_item_cell, viewGroup, false);
        TopicItemModule topicItemModule2 = (TopicItemModule) this.moduleLazy.getValue();
        return new ItemViewHolder(inflate, topicItemModule2);
    }
}

/*
 * A list delegate that shows SimpleListModuleData items as simple_list_item_2 rows with the item's
 * text. It reports row taps to an OnItemClickListener with the wrapped SimpleListItem. Each view
 * holder receives a SimpleListModule from moduleLazy, built by SimpleListModuleFactory, and
 * onBindViewHolder refreshes that module's titleView from the row being bound before setting the
 * text. isForViewType accepts a position only for SimpleListModuleData, which onBindViewHolder
 * relies on when it casts.
 */
package review;

import lazyinit.LazyInit;
import modules.BaseAdapterModule;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sus.scm_cosd.R;

import ui.adapter.delegate.AdapterDelegate;
import ui.adapter.delegate.BaseViewHolder;
import ui.adapter.delegate.DelegateModule;

import app.forms.SimpleListItem;

import app.billing.ui.AppUtils;
import app.billing.ui.AutoPayUtils;
import app.billing.ui.AppUtils2;

import java.util.List;
import java.util.Objects;

import checks.Preconditions;

import app.common.ViewUtilsKt;

public final class ContactAdapter extends AdapterDelegate {
    public final common.value.Lazy moduleLazy;
    public final OnItemClickListener onItemClick;

    /**
     * Items must be a List and position must lie within it, otherwise get throws
     * IndexOutOfBoundsException.
     */
    @Override
    public boolean isForViewType(Object items, int position) {
        List list = (List) items;
        Preconditions.checkNotNullParameter(list, "items");
        return list.get(position) instanceof SimpleListModule.SimpleListModuleData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        SimpleListModule module = (SimpleListModule) this.moduleLazy.getValue();
        LayoutInflater layoutInflater3 = LayoutInflater.from(parent.getContext());
        Objects.requireNonNull(module);
        // attachToRoot is false because the RecyclerView adds the row itself.
        View view = layoutInflater3.inflate(R.layout.simple_list_item_2, parent, false);
        return new SimpleListViewHolder(view, (SimpleListModule) this.moduleLazy.getValue());
    }

    /**
     * Payloads are checked for null but not used, so every bind redraws the whole row.
     */
    @Override
    public void onBindViewHolder(Object items, int position, RecyclerView.ViewHolder holder, List list) {
        AppUtils.validateNonNull(items, "items", holder, "holder", list, "payloads");
        BaseViewHolder vh = (BaseViewHolder) holder;
        ContactAdapter.SimpleListModule.SimpleListModuleData data = (ContactAdapter.SimpleListModule.SimpleListModuleData) ((List) items).get(position);
        OnItemClickListener clickListener = this.onItemClick;
        Preconditions.checkNotNullParameter(data, "data");
        Preconditions.checkNotNullParameter(clickListener, "onItemClick");
        SimpleListModule module = ((SimpleListViewHolder) vh).module;
        View itemView = vh.itemView;
        Preconditions.checkNotNullExpressionValue(itemView, "itemView");
        Objects.requireNonNull(module);
        // titleView is reassigned on each bind, so the module always points at the row being bound
        // right now, not at an earlier one.
        module.titleView = (TextView) itemView.findViewById(R.id.txtTitle);
        TextView arrowView = (TextView) itemView.findViewById(R.id.icArrow);
        if (arrowView != null) {
            // The arrow text size comes from the int_12 integer resource, applied in scaled pixels
            // by setTextSize.
            arrowView.setTextSize(AppUtils2.getIntegerResource(R.integer.int_12));
        }
        ViewUtilsKt.styleListItem(itemView);
        SimpleListItem item = data.data;
        TextView titleView = module.titleView;
        if (titleView != null) {
            titleView.setText(item.text);
        }
        // The lambda captures this bind's item, so a recycled row reports the item it was last
        // bound to.
        itemView.setOnClickListener(v -> clickListener.onItemClick(item));
    }

    /**
     * onItemClick is not checked here, but onBindViewHolder rejects a null listener at the first
     * bind.
     */
    public ContactAdapter(OnItemClickListener onItemClick) {

        this.onItemClick = onItemClick;
        this.moduleLazy = LazyInit.create(SimpleListModuleFactory.INSTANCE);

    }

    public static final class SimpleListModule extends BaseAdapterModule {
        public TextView titleView;

        public SimpleListModule() {
        }

        /**
         * Wraps one SimpleListItem; two wrappers are equal when their items are equal, and
         * hashCode needs data to be non-null.
         */
        public static final class SimpleListModuleData implements DelegateModule {

            public SimpleListItem data;

            public SimpleListModuleData(SimpleListItem data) {

                this.data = data;
            }

            @Override
            public boolean equals(Object other) {
                if (this == other) {
                    return true;
                } else if (!(other instanceof SimpleListModuleData)) {
                    return false;
                } else {
                    SimpleListModuleData otherData = (SimpleListModuleData) other;
                    return Preconditions.areEqual(this.data, otherData.data);
                }
            }

            @Override
            public int hashCode() {
                return this.data.hashCode();
            }

            @Override
            public String toString() {
                return AutoPayUtils.newBuilder("ModuleData(data=").append(this.data) + ")";
            }
        }
    }

    /**
     * Receives the SimpleListItem of the row that was tapped.
     */
    public interface OnItemClickListener {
        void onItemClick(SimpleListItem item);
    }

    public static final class SimpleListViewHolder extends BaseViewHolder {
        public final SimpleListModule module;

        public SimpleListViewHolder(View view, SimpleListModule module) {
            super(view);
            Preconditions.checkNotNullParameter(module, "module");
            this.module = module;
        }

    }
}

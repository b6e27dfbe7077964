/*
 * Adapter delegate for e-bill header cells: it claims list entries wrapped in
 * EbillHeaderModuleData and inflates cell_ebill_header_details for them. Bind checks the item,
 * holder and module and then writes nothing into the row. The cell therefore shows the layout as
 * inflated, and this code does not display the header's string value.
 */
package app.billing.ui2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.billing.ui.AppUtils;
import app.billing.ui.AutoPayUtils;
import modules.BaseAdapterModule;
import checks.Preconditions;
import common.value.Lazy;
import strings.StringResolver;
import ui.adapter.delegate.BaseViewHolder;
import ui.adapter.delegate.DelegateModule;
import ui.adapter.delegate.AdapterDelegate;

import com.sus.scm_cosd.R;

import java.util.List;
import java.util.Objects;

public final class EbillHeaderAdapter extends AdapterDelegate {

    public final Lazy moduleProvider = StringResolver.lazy(EbillHeaderModuleFactory.INSTANCE);

    @Override // ui.adapter.delegate.AdapterDelegate
    public boolean isForViewType(Object items, int position) {
        List list = (List) items;
        Preconditions.checkNotNullParameter(list, "items");
        // Any entry of another type returns false so a different delegate can take it; an
        // out-of-range position throws from get.
        return list.get(position) instanceof EbillHeaderAdapter.EbillHeaderModule.EbillHeaderModuleData;
    }

    @Override // ui.adapter.delegate.AdapterDelegate
    public void onBindViewHolder(Object items, int position, RecyclerView.ViewHolder viewHolder, List payloads) {
        List itemList = (List) items;
        RecyclerView.ViewHolder holder = viewHolder;
        AppUtils.validateNonNull(itemList, "items", holder, "holder", payloads, "payloads");
        // The casts assume the holder came from createViewHolder below and the item passed
        // isForViewType.
        EbillHeaderAdapter.EbillHeaderViewHolder ebillHeaderViewHolder = (EbillHeaderAdapter.EbillHeaderViewHolder) holder;
        EbillHeaderAdapter.EbillHeaderModule.EbillHeaderModuleData data = (EbillHeaderAdapter.EbillHeaderModule.EbillHeaderModuleData) itemList.get(position);
        Preconditions.checkNotNullParameter(data, "data");
        EbillHeaderAdapter.EbillHeaderModule ebillHeaderModule = ebillHeaderViewHolder.module;
        View itemView = ebillHeaderViewHolder.itemView;
        Preconditions.checkNotNullExpressionValue(itemView, "itemView");
        // Throws NullPointerException if the holder was built without a module; nothing else
        // follows in bind.
        Objects.requireNonNull(ebillHeaderModule);
    }

    @Override // ui.adapter.delegate.AdapterDelegate
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        Preconditions.checkNotNullParameter(parent, "parent");
        // The module fetched here is only null-checked; the holder receives the value from a
        // second getValue call.
        EbillHeaderAdapter.EbillHeaderModule ebillHeaderModule = (EbillHeaderAdapter.EbillHeaderModule) this.moduleProvider.getValue();
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        Preconditions.checkNotNullExpressionValue(inflater, "from(parent.context)");
        Objects.requireNonNull(ebillHeaderModule);
        // The cell is inflated against the parent for its layout params but not attached, since
        // attachToRoot is false; RecyclerView attaches it itself.
        View view = inflater.inflate(R.layout.cell_ebill_header_details, parent, false);
        Preconditions.checkNotNullExpressionValue(view, "layoutInflater.inflate(R…r_details, parent, false)");
        return new EbillHeaderAdapter.EbillHeaderViewHolder(view, (EbillHeaderAdapter.EbillHeaderModule) this.moduleProvider.getValue());
    }

    public static final class EbillHeaderModule extends BaseAdapterModule {

        public static final class EbillHeaderModuleData implements DelegateModule {
            /**
             * The header string, which the constructor accepts without a null check.
             */
            public final String value;

            public EbillHeaderModuleData(String str) {
                this.value = str;
            }

            public final boolean equals(Object other) {
                if (this == other) {
                    return true;
                }
                if (!(other instanceof EbillHeaderAdapter.EbillHeaderModule.EbillHeaderModuleData)) {
                    return false;
                }
                // Equality compares only the value string, through Preconditions.areEqual.
                return Preconditions.areEqual(this.value, ((EbillHeaderAdapter.EbillHeaderModule.EbillHeaderModuleData) other).value);
            }

            public final int hashCode() {
                // Calls value.hashCode(), so items that are hashed need a non-null value.
                return this.value.hashCode();
            }

            public final String toString() {
                return AppUtils.appendChar(AutoPayUtils.newBuilder("ModuleData(value="), this.value, ')');
            }
        }
    }

    public static final class EbillHeaderViewHolder extends BaseViewHolder {
        /**
         * The module supplied by the adapter's provider, checked non-null when the holder is
         * built.
         */
        public final EbillHeaderAdapter.EbillHeaderModule module;

        public EbillHeaderViewHolder(View view, EbillHeaderAdapter.EbillHeaderModule ebillHeaderModule) {
            super(view);
            Preconditions.checkNotNullParameter(ebillHeaderModule, "module");
            this.module = ebillHeaderModule;
        }
    }
}

/*
 * Adapter delegate for rows that wrap a PaymentLocation in OutageModuleData, inflated from
 * payment_location_listview_cell. Bind finds the title, description and amount text views and
 * stores them in the module. It then fills them from the location's name, its toString text and
 * its snippet. A click on the whole row goes to a ClickDispatcher holding the listener and the row
 * data.
 */
package app.billing.ui2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.account.model.PaymentLocation;
import app.billing.ui.AutoPayUtils;
import app.billing.ui.AppUtils;
import app.common.ClickDispatcher;
import app.common.ViewUtilsKt;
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

public final class OutageListAdapter extends AdapterDelegate {
    /**
     * Final and set once in the constructor; every row's click handler captures this same
     * listener.
     */
    public final OutageClickListener clickListener;

    public final Lazy moduleProvider = StringResolver.lazy(OutageModuleFactory.INSTANCE);

    /**
     * Declares the selection callback for a PaymentLocation; the adapter itself only hands it to
     * ClickDispatcher.
     */
    public interface OutageClickListener {
        void onOutageSelected(PaymentLocation paymentLocation);
    }

    public OutageListAdapter(OutageClickListener outageClickListener) {
        this.clickListener = outageClickListener;
    }

    @Override // ui.adapter.delegate.AdapterDelegate
    public boolean isForViewType(Object items, int position) {
        List list = (List) items;
        Preconditions.checkNotNullParameter(list, "items");
        // Accepts only OutageModuleData entries; the position must be a valid index.
        return list.get(position) instanceof OutageListAdapter.OutageModule.OutageModuleData;
    }

    @Override // ui.adapter.delegate.AdapterDelegate
    public void onBindViewHolder(Object items, int position, RecyclerView.ViewHolder viewHolder, List payloads) {
        List itemList = (List) items;
        RecyclerView.ViewHolder holder = viewHolder;
        AppUtils.validateNonNull(itemList, "items", holder, "holder", payloads, "payloads");
        OutageListAdapter.OutageViewHolder outageViewHolder = (OutageListAdapter.OutageViewHolder) holder;
        // Both casts depend on this holder having come from createViewHolder and the item having
        // passed isForViewType.
        OutageListAdapter.OutageModule.OutageModuleData data = (OutageListAdapter.OutageModule.OutageModuleData) itemList.get(position);
        OutageClickListener clickListener = this.clickListener;
        Preconditions.checkNotNullParameter(data, "data");
        OutageListAdapter.OutageModule outageModule = outageViewHolder.module;
        View itemView = outageViewHolder.itemView;
        Preconditions.checkNotNullExpressionValue(itemView, "itemView");
        Objects.requireNonNull(outageModule);
        ConstraintLayout clOutageListItem = (ConstraintLayout) itemView.findViewById(R.id.clOutageListItem);
        outageModule.descriptionView = (TextView) itemView.findViewById(R.id.description);
        outageModule.titleView = (TextView) itemView.findViewById(R.id.title);
        itemView.findViewById(R.id.fwIcon);
        // Views are looked up again on every bind, written into the module and then read back
        // immediately, so each bind sees this row's own views.
        outageModule.amountView = (TextView) itemView.findViewById(R.id.amu_text);
        TextView titleView = outageModule.titleView;
        if (titleView != null) {
            // Each of the three reads dereferences outageItem, which the constructor does not
            // check, so bind needs a non-null location.
            titleView.setText(data.outageItem.locationName);
        }
        TextView descriptionView = outageModule.descriptionView;
        if (descriptionView != null) {
            // The description text is whatever PaymentLocation.toString returns.
            descriptionView.setText(data.outageItem.toString());
        }
        TextView amountView = outageModule.amountView;
        if (amountView != null) {
            amountView.setText(data.outageItem.getSnippet());
        }
        ViewUtilsKt.setForegroundStyle(itemView);
        // The row click is replaced on every bind, so a recycled view always dispatches the item
        // it shows now.
        itemView.setOnClickListener(new ClickDispatcher(clickListener, data, 7));
    }

    @Override // ui.adapter.delegate.AdapterDelegate
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        Preconditions.checkNotNullParameter(parent, "parent");
        OutageListAdapter.OutageModule outageModule = (OutageListAdapter.OutageModule) this.moduleProvider.getValue();
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        Preconditions.checkNotNullExpressionValue(inflater, "from(parent.context)");
        Objects.requireNonNull(outageModule);
        View view = inflater.inflate(R.layout.payment_location_listview_cell, parent, false);
        Preconditions.checkNotNullExpressionValue(view, "layoutInflater.inflate(R…view_cell, parent, false)");
        // Inflates without attaching, then builds the holder with a module taken from the provider
        // a second time.
        return new OutageListAdapter.OutageViewHolder(view, (OutageListAdapter.OutageModule) this.moduleProvider.getValue());
    }

    public static final class OutageModule extends BaseAdapterModule {
        public TextView amountView;
        public TextView descriptionView;
        public TextView titleView;

        public static final class OutageModuleData implements DelegateModule {

            public PaymentLocation outageItem;

            public OutageModuleData(PaymentLocation paymentLocation) {
                this.outageItem = paymentLocation;
            }

            public final boolean equals(Object other) {
                if (this == other) {
                    return true;
                }
                if (!(other instanceof OutageListAdapter.OutageModule.OutageModuleData)) {
                    return false;
                }
                // Equality rests only on the wrapped PaymentLocation under Preconditions.areEqual.
                // hashCode below uses the same field, so it also needs a non-null item.
                return Preconditions.areEqual(this.outageItem, ((OutageListAdapter.OutageModule.OutageModuleData) other).outageItem);
            }

            public final int hashCode() {
                return this.outageItem.hashCode();
            }

            public final String toString() {
                return AutoPayUtils.newBuilder("ModuleData(data=").append(this.outageItem).append(')').toString();
            }
        }
    }

    public static final class OutageViewHolder extends BaseViewHolder {
        /**
         * The module given by the adapter at creation, checked non-null in the constructor.
         */
        public final OutageListAdapter.OutageModule module;

        public OutageViewHolder(View view, OutageListAdapter.OutageModule outageModule) {
            super(view);
            Preconditions.checkNotNullParameter(outageModule, "module");
            this.module = outageModule;
        }
    }
}

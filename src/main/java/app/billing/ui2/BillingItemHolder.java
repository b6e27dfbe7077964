/*
 * Adapter delegate for billing history rows: it claims list entries wrapped in
 * BillingHistoryModuleData, inflates billing_history_list_item, and fills in the bill date, the
 * amount for the period and a PDF icon click. Bind looks up the row views into the module's fields
 * and reads them back at once, so the module only carries views between those steps. Formatting
 * the date needs app settings; when they are empty, bind first runs QueryTask.metricInstance on a
 * single-thread executor and waits for it before reading the DateFormat setting. Clicks on the PDF
 * icon go to a ClickDispatcher built from the callback and the row data.
 */
package app.billing.ui2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.billing.ui.AppUtils;
import app.billing.ui.AutoPayUtils;
import app.common.DateUtils;
import app.common.NumberSuffixFormat;
import app.log.ErrorLogger;
import modules.BaseAdapterModule;
import app.task.QueryTask;
import app.ui.click.ClickDispatcher;
import checks.Preconditions;
import common.value.Lazy;
import config.AppConfig;
import strings.StringResolver;
import ui.adapter.delegate.BaseViewHolder;
import ui.adapter.delegate.DelegateModule;
import ui.adapter.delegate.AdapterDelegate;

import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.module.billing.model.BillingData;
import com.sus.scm_cosd.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class BillingItemHolder extends AdapterDelegate {

    /**
     * Read at each bind and captured in that row's click handler, so a new value reaches rows only
     * when they are bound again.
     */
    public BillingItemCallback listener;

    /**
     * Supplies the module handed to each view holder from createViewHolder, built by
     * BillingHistoryModuleFactory.
     */
    public final Lazy moduleProvider = StringResolver.lazy(BillingHistoryModuleFactory.INSTANCE);

    public BillingItemHolder(BillingItemCallback billingItemCallback) {
        this.listener = billingItemCallback;
    }

    @Override // ui.adapter.delegate.AdapterDelegate
    public boolean isForViewType(Object items, int position) {
        List list = (List) items;
        Preconditions.checkNotNullParameter(list, "items");
        // Only BillingHistoryModuleData entries belong here. The position must be inside the list,
        // or get throws IndexOutOfBoundsException.
        return list.get(position) instanceof BillingHistoryModule.BillingHistoryModuleData;
    }

    @Override // ui.adapter.delegate.AdapterDelegate
    public void onBindViewHolder(Object items, int position, RecyclerView.ViewHolder viewHolder, List payloads) {
        List itemList = (List) items;
        RecyclerView.ViewHolder holder = viewHolder;
        AppUtils.validateNonNull(itemList, "items", holder, "holder", payloads, "payloads");
        // Both casts rely on the framework pairing this bind with a holder from createViewHolder
        // and an item that passed isForViewType; anything else throws ClassCastException.
        BillingItemHolder.BillingHistoryViewHolder billingHistoryViewHolder = (BillingItemHolder.BillingHistoryViewHolder) holder;
        BillingItemHolder.BillingHistoryModule.BillingHistoryModuleData data = (BillingItemHolder.BillingHistoryModule.BillingHistoryModuleData) itemList.get(position);
        BillingItemCallback billingItemCallback = this.listener;
        Preconditions.checkNotNullParameter(data, "data");
        BillingItemHolder.BillingHistoryModule module = billingHistoryViewHolder.module;
        View itemView = billingHistoryViewHolder.itemView;
        Preconditions.checkNotNullExpressionValue(itemView, "itemView");
        Objects.requireNonNull(module);
        module.dateView = (TextView) itemView.findViewById(R.id.txtTransactionDate);
        module.amountView = (TextView) itemView.findViewById(R.id.txtTransactionAmount);
        module.showPdfIcon = (IconTextView) itemView.findViewById(R.id.ivShowPdf);
        BillingData billingData = data.billHistoryData;
        TextView dateView = module.dateView;
        if (dateView != null) {
            DateUtils dateUtils = DateUtils.INSTANCE;
            String baseDate = billingData.getBillingDataBaseDate();
            AppConfig appConfig = AppConfig.INSTANCE;
            // Settings are not loaded yet: run the query task and wait for it.
            if (AppConfig.settings.isEmpty()) {
                QueryTask task = QueryTask.metricInstance;
                Object result = new ArrayList<>();
                ExecutorService service = Executors.newSingleThreadExecutor();
                Future future = service.submit(task);
                // Shutting down right after submit lets the submitted task finish and then frees
                // the executor's thread; the executor takes no further tasks.
                service.shutdown();
                try {
                    // get blocks this thread until the task ends. An interruption or a failure
                    // inside the task is logged, and binding continues with whatever settings are
                    // present.
                    result = future.get();
                } catch (InterruptedException e) {
                    ErrorLogger.log(e);
                } catch (ExecutionException e) {
                    ErrorLogger.log(e);
                }
                ArrayList loadedSettings = (ArrayList) result;
            }
            appConfig = AppConfig.INSTANCE;
            String dateFormat = AppConfig.settings.get("DateFormat");
            // The stored date is parsed with the pattern yyyy-MM-dd'T'HH:mm:ss. It is rewritten
            // with the DateFormat setting, or with MMMM d, yyyy when that key is absent, which
            // gives a full month name, the day without padding and a four-digit year.
            dateView.setText(dateUtils.convertDateFormat(baseDate, "yyyy-MM-dd'T'HH:mm:ss", dateFormat == null ? "MMMM d, yyyy" : dateFormat));
        }
        TextView amountView = module.amountView;
        if (amountView != null) {
            amountView.setText(NumberSuffixFormat.AmountFormatter.formatAmountString(NumberSuffixFormat.formatter, billingData.getBillAmountThisPeriod(), 0, 2));
        }
        IconTextView showPdfIcon = module.showPdfIcon;
        if (showPdfIcon != null) {
            // The dispatcher gets the whole row wrapper along with the callback captured at bind
            // time.
            showPdfIcon.setOnClickListener(new ClickDispatcher(billingItemCallback, data, 10));
        }
    }

    @Override // ui.adapter.delegate.AdapterDelegate
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        Preconditions.checkNotNullParameter(parent, "parent");
        BillingItemHolder.BillingHistoryModule billingHistoryModule = (BillingItemHolder.BillingHistoryModule) this.moduleProvider.getValue();
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        Preconditions.checkNotNullExpressionValue(inflater, "from(parent.context)");
        Objects.requireNonNull(billingHistoryModule);
        View view = inflater.inflate(R.layout.billing_history_list_item, parent, false);
        Preconditions.checkNotNullExpressionValue(view, "layoutInflater.inflate(R…list_item, parent, false)");
        return new BillingItemHolder.BillingHistoryViewHolder(view, (BillingItemHolder.BillingHistoryModule) this.moduleProvider.getValue());
    }

    public static final class BillingHistoryModule extends BaseAdapterModule {
        public TextView amountView;
        public TextView dateView;
        public IconTextView showPdfIcon;

        public static final class BillingHistoryModuleData implements DelegateModule {

            public BillingData billHistoryData;

            public BillingHistoryModuleData(BillingData billingData) {
                Preconditions.checkNotNullParameter(billingData, "billHistoryData");
                this.billHistoryData = billingData;
            }

            /**
             * Two wrappers are equal when their BillingData values are equal under
             * Preconditions.areEqual. hashCode below uses the same field, so equal wrappers hash
             * alike.
             */
            public final boolean equals(Object other) {
                if (this == other) {
                    return true;
                }
                if (!(other instanceof BillingItemHolder.BillingHistoryModule.BillingHistoryModuleData)) {
                    return false;
                }
                BillingItemHolder.BillingHistoryModule.BillingHistoryModuleData billingHistoryModuleData = (BillingItemHolder.BillingHistoryModule.BillingHistoryModuleData) other;
                if (Preconditions.areEqual(this.billHistoryData, billingHistoryModuleData.billHistoryData)) {
                    return true;
                }
                return false;
            }

            public final int hashCode() {
                // Relies on billHistoryData being non-null, which the constructor checks.
                return this.billHistoryData.hashCode();
            }

            public final String toString() {
                return AutoPayUtils.newBuilder("ModuleData(billHistoryData=").append(this.billHistoryData).append(')').toString();
            }
        }
    }

    public static final class BillingHistoryViewHolder extends BaseViewHolder {
        public final BillingItemHolder.BillingHistoryModule module;

        /**
         * A holder keeps the module it was created with for the lifetime of the row.
         */
        public BillingHistoryViewHolder(View view, BillingItemHolder.BillingHistoryModule billingHistoryModule) {
            super(view);
            Preconditions.checkNotNullParameter(billingHistoryModule, "module");
            this.module = billingHistoryModule;
        }
    }
}

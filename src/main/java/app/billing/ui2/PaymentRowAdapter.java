/*
 * Adapter delegate for payment rows in billing history: it claims PaymentRowModuleData entries,
 * inflates billing_layout_history_payment_row and fills in the transaction date and amount. It
 * also shows a status as an icon, an icon color and a text. The view holder keeps the parent's
 * Context from creation, which bind needs to resolve status colors. As in the bill rows, an empty
 * settings map makes bind run QueryTask.metricInstance on a single-thread executor and wait for it
 * before reading the DateFormat setting. The arrow icon is hidden on every bind.
 */
package app.billing.ui2;

import android.content.Context;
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
import checks.Preconditions;
import compat.ColorResources;
import common.value.Lazy;
import config.AppConfig;
import strings.StringResolver;
import text.StringUtils;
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

public final class PaymentRowAdapter extends AdapterDelegate {

    /**
     * Provides the module given to each new holder, built by PaymentRowModuleFactory.
     */
    public final Lazy moduleProvider = StringResolver.lazy(PaymentRowModuleFactory.INSTANCE);

    @Override // ui.adapter.delegate.AdapterDelegate
    public boolean isForViewType(Object items, int position) {
        List list = (List) items;
        Preconditions.checkNotNullParameter(list, "items");
        // Only PaymentRowModuleData entries are handled here; get throws for a position outside
        // the list.
        return list.get(position) instanceof PaymentRowAdapter.PaymentRowModule.PaymentRowModuleData;
    }

    @Override // ui.adapter.delegate.AdapterDelegate
    public void onBindViewHolder(Object items, int position, RecyclerView.ViewHolder viewHolder, List payloads) {
        List itemList = (List) items;
        RecyclerView.ViewHolder holder = viewHolder;
        AppUtils.validateNonNull(itemList, "items", holder, "holder", payloads, "payloads");
        PaymentRowAdapter.PaymentRowViewHolder paymentRowViewHolder = (PaymentRowAdapter.PaymentRowViewHolder) holder;
        PaymentRowAdapter.PaymentRowModule.PaymentRowModuleData data = (PaymentRowAdapter.PaymentRowModule.PaymentRowModuleData) itemList.get(position);
        Preconditions.checkNotNullParameter(data, "data");
        // Read as Object and cast back at a later step. The field is declared BillingData, so that
        // cast cannot fail.
        Object billHistoryData = data.billHistoryData;
        View itemView = paymentRowViewHolder.itemView;
        Preconditions.checkNotNullExpressionValue(itemView, "itemView");
        Context context = paymentRowViewHolder.context;
        // The holder's context comes from the parent view in createViewHolder and is used below
        // only for getColor.
        Preconditions.checkNotNullParameter(context, "context");
        BillingData billingData = (BillingData) billHistoryData;
        paymentRowViewHolder.module.dateView = (TextView) itemView.findViewById(R.id.txtTransactionDate);
        paymentRowViewHolder.module.amountView = (TextView) itemView.findViewById(R.id.txtTransactionAmount);
        paymentRowViewHolder.module.statusView = (TextView) itemView.findViewById(R.id.txtTransactionStatus);
        paymentRowViewHolder.module.statusIcon = (IconTextView) itemView.findViewById(R.id.imgStatus);
        // arrowIcon is kept as a plain View because it is only hidden and never given text.
        paymentRowViewHolder.module.arrowIcon = itemView.findViewById(R.id.iconFWArrow);
        TextView dateView = paymentRowViewHolder.module.dateView;
        if (dateView != null) {
            DateUtils dateUtils = DateUtils.INSTANCE;
            String baseDate = billingData.getTransactionDataBaseDate();
            AppConfig appConfig = AppConfig.INSTANCE;
            // Settings are not loaded yet: run the query task and wait for it.
            if (AppConfig.settings.isEmpty()) {
                QueryTask task = QueryTask.metricInstance;
                Object result = new ArrayList<>();
                ExecutorService service = Executors.newSingleThreadExecutor();
                Future future = service.submit(task);
                // Shutting down after submit still lets the queued task run, then releases the
                // executor's single thread.
                service.shutdown();
                try {
                    // Blocks until the task completes. If it is interrupted or throws, the error
                    // is logged and the date is formatted with whatever settings exist.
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
            // The transaction date, expected in yyyy-MM-dd'T'HH:mm:ss, is reformatted with the
            // DateFormat setting, or with MMMM d, yyyy when that key is missing.
            dateView.setText(dateUtils.convertDateFormat(baseDate, "yyyy-MM-dd'T'HH:mm:ss", dateFormat == null ? "MMMM d, yyyy" : dateFormat));
        }
        TextView amountView = paymentRowViewHolder.module.amountView;
        if (amountView != null) {
            amountView.setText(NumberSuffixFormat.AmountFormatter.formatAmountString(NumberSuffixFormat.formatter, billingData.getTransactionAmount(), 0, 2));
        }
        View view = paymentRowViewHolder.module.arrowIcon;
        if (view != null) {
            // The arrow never shows on a payment row and takes no space.
            view.setVisibility(View.GONE);
        }
        // The status must match the literal Successfull as the helper compares it. A status
        // spelled Successful or Completed, or any other value, falls through to the cancelled
        // branch below.
        if (StringUtils.equalsIgnoreCase(billingData.getTransactionStatus(), "Successfull", true)) {
            // statusIcon is an IconTextView read through a TextView reference to set its glyph and
            // color.
            TextView successIcon = paymentRowViewHolder.module.statusIcon;
            if (successIcon != null) {
                successIcon.setText(R.string.scm_check);
            }
            TextView successIconColor = paymentRowViewHolder.module.statusIcon;
            if (successIconColor != null) {
                Object colorResources = ColorResources.INSTANCE;
                // Context.getColor resolves the color against the context's theme and needs API
                // level 23 or later.
                successIconColor.setTextColor(context.getColor(R.color.icon_color_green));
            }
            TextView successStatus = paymentRowViewHolder.module.statusView;
            if (successStatus != null) {
                successStatus.setText(StringResolver.getString(R.string.ML_billing_status_complete));
                // Returning here keeps the cancelled branch below from overwriting the success
                // icon, color and text; the return happens whether or not statusView exists.
                return;
            }
            return;
        }
        // Every non-matching status, not only an explicit cancel, gets the cross glyph,
        // cross_color and the cancelled text.
        TextView failureIcon = paymentRowViewHolder.module.statusIcon;
        if (failureIcon != null) {
            failureIcon.setText(R.string.scm_icon_cross);
        }
        TextView failureIconColor = paymentRowViewHolder.module.statusIcon;
        if (failureIconColor != null) {
            Object colorResources = ColorResources.INSTANCE;
            failureIconColor.setTextColor(context.getColor(R.color.cross_color));
        }
        TextView failureStatus = paymentRowViewHolder.module.statusView;
        if (failureStatus != null) {
            failureStatus.setText(StringResolver.getString(R.string.ML_billing_status_canceled));
        }
    }

    @Override // ui.adapter.delegate.AdapterDelegate
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        Preconditions.checkNotNullParameter(parent, "parent");
        PaymentRowAdapter.PaymentRowModule paymentRowModule = (PaymentRowAdapter.PaymentRowModule) this.moduleProvider.getValue();
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        Preconditions.checkNotNullExpressionValue(inflater, "from(parent.context)");
        Objects.requireNonNull(paymentRowModule);
        View view = inflater.inflate(R.layout.billing_layout_history_payment_row, parent, false);
        Preconditions.checkNotNullExpressionValue(view, "layoutInflater.inflate(R…yment_row, parent, false)");
        // The holder gets the module from a second provider call, alongside the parent's context.
        PaymentRowAdapter.PaymentRowModule rowModule = (PaymentRowAdapter.PaymentRowModule) this.moduleProvider.getValue();
        Context context = parent.getContext();
        Preconditions.checkNotNullExpressionValue(context, "parent.context");
        return new PaymentRowAdapter.PaymentRowViewHolder(view, rowModule, context);
    }

    public static final class PaymentRowModule extends BaseAdapterModule {
        public View arrowIcon;
        public TextView dateView;
        public IconTextView statusIcon;
        public TextView statusView;
        public TextView amountView;

        public static final class PaymentRowModuleData implements DelegateModule {

            public BillingData billHistoryData;

            public PaymentRowModuleData(BillingData billingData) {
                Preconditions.checkNotNullParameter(billingData, "billHistoryData");
                this.billHistoryData = billingData;
            }

            public final boolean equals(Object other) {
                if (this == other) {
                    return true;
                }
                if (!(other instanceof PaymentRowModuleData)) {
                    return false;
                }
                // Equality compares the wrapped BillingData through Preconditions.areEqual. This
                // matches hashCode below, which dereferences the field the constructor checked as
                // non-null.
                return Preconditions.areEqual(this.billHistoryData, ((PaymentRowModuleData) other).billHistoryData);
            }

            public final int hashCode() {
                return this.billHistoryData.hashCode();
            }

            public final String toString() {
                return AutoPayUtils.newBuilder("ModuleData(billHistoryData=").append(this.billHistoryData).append(')').toString();
            }
        }
    }

    public static final class PaymentRowViewHolder extends BaseViewHolder {
        public final PaymentRowAdapter.PaymentRowModule module;
        /**
         * Kept so bind can look up colors without needing a context argument of its own.
         */
        public final Context context;

        public PaymentRowViewHolder(View view, PaymentRowAdapter.PaymentRowModule paymentRowModule, Context context) {
            super(view);
            Preconditions.checkNotNullParameter(paymentRowModule, "module");
            this.module = paymentRowModule;
            this.context = context;
        }
    }
}

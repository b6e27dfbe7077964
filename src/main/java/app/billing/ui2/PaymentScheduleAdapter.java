/*
 * Renders one row per PaymentScheduleItem of a payment plan: a date line, the instalment number
 * and the amount. onCreateViewHolder inflates the row and pairs it with the module held by the
 * lazy field. Because a Lazy keeps returning one value, every holder from one adapter shares that
 * module. onBindViewHolder first stores the row and its child views in the module's fields and
 * then fills them from the item. Paid instalments show the paid marker and the paid date. Others
 * hide the marker and show the scheduled date after a due prefix.
 */
package app.billing.ui2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.sus.scm_cosd.R;

import java.util.List;
import java.util.Objects;

import app.account.model.PaymentPlan;
import app.billing.ui.AppUtils;
import app.billing.ui.AppUtils2;
import app.billing.ui.AppUtils2;
import app.common.DateUtils;
import app.common.ViewUtilsKt;
import modules.BaseAdapterModule;
import format.DateTextUtils;
import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import strings.StringResolver;
import text.StringUtils;
import ui.adapter.delegate.AdapterDelegate;
import ui.adapter.delegate.BaseViewHolder;
import ui.adapter.delegate.DelegateModule;

public final class PaymentScheduleAdapter extends AdapterDelegate {
    /**
     * Built by PaymentScheduleModuleFactory on first getValue and reused by every later call.
     */
    public final Lazy<PaymentScheduleModule> module = StringResolver.lazy(PaymentScheduleModuleFactory.INSTANCE);

    @Override
    public boolean isForViewType(@NonNull Object items, int position) {
        List list = (List) items;
        Intrinsics.checkNotNullParameter(list, "items");
        // Claims a position only for a PaymentScheduleItem; onBindViewHolder relies on this when
        // it casts the same entry.
        return list.get(position) instanceof PaymentScheduleModule.PaymentScheduleItem;
    }

    @Override
    public void onBindViewHolder(@NonNull Object items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List payloads) {
        List list = (List) items;
        AppUtils.validateNonNull(list, "items", holder, "holder", payloads, "payloads");
        PaymentScheduleViewHolder paymentScheduleViewHolder = (PaymentScheduleViewHolder) holder;
        // Safe only because the delegate was chosen by isForViewType for this position; another
        // entry type would throw ClassCastException here.
        PaymentScheduleModule.PaymentScheduleItem data = (PaymentScheduleModule.PaymentScheduleItem) list.get(position);
        Intrinsics.checkNotNullParameter(data, "data");
        PaymentScheduleModule paymentScheduleModule = paymentScheduleViewHolder.module;
        View view = paymentScheduleViewHolder.itemView;
        Intrinsics.checkNotNullExpressionValue(view, "itemView");
        Objects.requireNonNull(paymentScheduleModule);
        // Each view lookup goes through rootView, so this assignment must come first; the fields
        // then describe the row bound most recently.
        paymentScheduleModule.rootView = view;
        paymentScheduleModule.layPaid = view.findViewById(R.id.layPaid);
        View rootView = paymentScheduleModule.rootView;
        paymentScheduleModule.dateText = rootView != null ? (TextView) rootView.findViewById(R.id.tvDate) : null;
        View rootView1 = paymentScheduleModule.rootView;
        paymentScheduleModule.amountText = rootView1 != null ? (TextView) rootView1.findViewById(R.id.tvAmount) : null;
        View rootView2 = paymentScheduleModule.rootView;
        paymentScheduleModule.installmentText = rootView2 != null ? (TextView) rootView2.findViewById(R.id.tvInstallmentNumber) : null;
        // "PD" marks an instalment that has already been paid
        if (StringUtils.equals("PD", data.paymentPlanSchedule.status, true)) {
            // The paid branch shows the marker and the paid date, converted from yyyy-MM-dd to
            // dd/MM/yyyy, rather than the scheduled date.
            View layPaid = paymentScheduleModule.layPaid;
            if (layPaid != null) {
                ViewUtilsKt.makeVisible(layPaid);
            }
            TextView dateText = paymentScheduleModule.dateText;
            if (dateText != null) {
                dateText.setText(DateUtils.INSTANCE.convertDateFormat(data.paymentPlanSchedule.datePaid, "yyyy-MM-dd", "dd/MM/yyyy"));
            }
        } else {
            // Hiding is needed because rows are recycled: a row last bound to a paid instalment
            // would otherwise keep its marker visible.
            View layPaid = paymentScheduleModule.layPaid;
            if (layPaid != null) {
                ViewUtilsKt.makeGone(layPaid);
            }
            TextView dateText = paymentScheduleModule.dateText;
            if (dateText != null) {
                // The builder made from the "Due on: " text goes to
                // DateTextUtils.appendConvertedDate with the scheduled date and the same two
                // patterns as the paid branch.
                StringBuilder builder = AppUtils2.checkReplaceChar("Due on: ");
                dateText.setText(DateTextUtils.appendConvertedDate(DateUtils.INSTANCE, data.paymentPlanSchedule.date, "yyyy-MM-dd", "dd/MM/yyyy", builder));
            }
        }
        TextView installmentText = paymentScheduleModule.installmentText;
        if (installmentText != null) {
            // For installmentNumber 3 the text is built from "Instalment " followed by 3.
            installmentText.setText(AppUtils2.checkReplaceChar("Instalment ").append(data.installmentNumber).toString());
        }
        TextView amountText = paymentScheduleModule.amountText;
        if (amountText != null) {
            // A '$' character comes first, then the instalment amount as returned by
            // ViewUtilsKt.formatDecimal with 2 as its second argument.
            amountText.setText(AppUtils2.newBuilderWithChar('$').append(ViewUtilsKt.formatDecimal(data.paymentPlanSchedule.installmentAmount, 2)).toString());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        BaseViewHolder baseViewHolder;
        // Fetched only for the null check; the holder gets the module through a second getValue.
        PaymentScheduleModule value = this.module.getValue();
        LayoutInflater from = LayoutInflater.from(parent.getContext());
        Intrinsics.checkNotNullExpressionValue(from, "from(parent.context)");
        Objects.requireNonNull(value);
        // attachToRoot is false because RecyclerView attaches the row itself.
        View inflate = from.inflate(R.layout.payment_plan_schedule_item_cell, parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "layoutInflater.inflate(R…item_cell, parent, false)");
        baseViewHolder = new PaymentScheduleViewHolder(inflate, this.module.getValue());
        return baseViewHolder;
    }

    /**
     * Caches the row and its child views so bind can reach them; any view missing from the layout
     * stays null and is skipped when filling.
     */
    public static final class PaymentScheduleModule extends BaseAdapterModule {
        public View rootView;
        public TextView dateText;
        public TextView amountText;
        public TextView installmentText;
        public View layPaid;

        public PaymentScheduleModule() {
        }

        /**
         * List entry pairing one schedule line with its position number; both fields are public
         * and mutable.
         */
        public static final class PaymentScheduleItem implements DelegateModule {
            public PaymentPlan.Schedule paymentPlanSchedule;
            public int installmentNumber;

            public PaymentScheduleItem(PaymentPlan.Schedule paymentPlanSchedule, int installmentNumber) {
                Intrinsics.checkNotNullParameter(paymentPlanSchedule, "paymentPlanSchedule");
                this.paymentPlanSchedule = paymentPlanSchedule;
                this.installmentNumber = installmentNumber;
            }

            @Override
            public boolean equals(@Nullable Object other) {
                if (this == other) {
                    return true;
                }
                if (!(other instanceof PaymentScheduleItem)) {
                    return false;
                }
                PaymentScheduleItem that = (PaymentScheduleItem) other;
                // Two items are equal only when both the schedule and the number match.
                return (!Intrinsics.areEqual(this.paymentPlanSchedule, that.paymentPlanSchedule)) ? false : this.installmentNumber == that.installmentNumber;
            }

            @Override
            public int hashCode() {
                // Combines the same two fields as equals; a schedule hash of 10 and number 3 give
                // 10 * 31 + 3 = 313.
                return this.paymentPlanSchedule.hashCode() * 31 + this.installmentNumber;
            }

            @NonNull
            @Override
            public String toString() {
                return AppUtils2.checkReplaceChar("ModuleData(paymentPlanSchedule=").append(this.paymentPlanSchedule).append(", installmentNumber=").append(this.installmentNumber).append(')').toString();
            }
        }
    }

    /**
     * Carries the shared module to bind; the constructor rejects a null module.
     */
    public static final class PaymentScheduleViewHolder extends BaseViewHolder {
        public final PaymentScheduleModule module;

        public PaymentScheduleViewHolder(@NonNull View itemView, PaymentScheduleModule paymentScheduleModule) {
            super(itemView);
            Intrinsics.checkNotNullParameter(paymentScheduleModule, "module");
            this.module = paymentScheduleModule;
        }
    }
}

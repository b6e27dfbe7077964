/*
 * Handles three buttons on the first bill-payment step, chosen by mode. Mode 0 goes back through
 * the parent callbacks. Mode 1 opens PaymentAmountDialogFragment with four arguments: the total, a
 * credit flag, the selected method and the other amount. These come from the login's prepay flag,
 * the current bill response, and the fragment's amount and payment mode. Any other mode marks the
 * payment request with option 1 and moves to the next step.
 */
package app.billing.ui;

import android.os.Bundle;
import android.view.View;

import app.account.model.DonationRequest;
import app.common.NumberSuffixFormat;
import app.common.SessionManager;
import app.common.ViewUtilsKt;
import callbacks.ActionCallback;
import checks.Preconditions;
import com.pelnelio.scm.module.billing.model.UtilityBillMapDataSet;
import com.pelnelio.scm.module.billing.network.UtilityBillingResponse;
import maintenance.UserAccount;
import text.StringUtils;

import java.util.LinkedHashMap;

public final class PaymentClickListener2 implements View.OnClickListener {
    /**
     * 0 goes back, 1 opens the amount dialog, and any other value continues to the next step.
     */
    public final int mode;
    public final BillPaymentStepOneFragment fragment;

    public PaymentClickListener2(BillPaymentStepOneFragment billPaymentStepOneFragment, int i10) {
        this.mode = i10;
        this.fragment = billPaymentStepOneFragment;
    }

    @Override
    public final void onClick(View v10) {
        switch (mode) {
            case 0: {
                BillPaymentStepOneFragment fragment = this.fragment;
                Preconditions.checkNotNullParameter(fragment, "this$0");
                ActionCallback callback = fragment.getParentCallbacks();
                if (callback != null) {
                    callback.onBack();
                }
                return;
            }
            case 1: {
                BillPaymentStepOneFragment fragment = this.fragment;
                Preconditions.checkNotNullParameter(fragment, "this$0");
                UserAccount loginData = SessionManager.getLoginData();
                PaymentAmountDialogFragment dialog;
                // When the login's prepay flag matches "0", the dialog gets zero amounts, no
                // credit and method 3, and the bill is not read at all.
                if (StringUtils.textEqualsDefault(loginData != null ? loginData.prepayFlag : null, "0", false, 2)) {
                    dialog = new PaymentAmountDialogFragment(null);
                    Bundle bundle = new Bundle();
                    bundle.putDouble("KEY_TOTAL_AMOUNT", 0.0);
                    bundle.putBoolean("KEY_IS_CR", false);
                    bundle.putInt("KEY_SELECTED_METHOD", 3);
                    bundle.putDouble("KEY_OTHER_AMOUNT", 0.0);
                    dialog.setArguments(bundle);
                } else {
                    UtilityBillingResponse response = fragment.getCurrentBillResponse();
                    LinkedHashMap<String, UtilityBillMapDataSet> billMap;
                    UtilityBillMapDataSet billDetails;
                    String totalAmount;
                    // Any missing link in response, bill map or "BillDetails" entry leaves the
                    // total empty.
                    if (response != null && (billMap = response.getBillMap()) != null
                            && (billDetails = billMap.get("BillDetails")) != null) {
                        totalAmount = billDetails.getTotalAmountValue();
                    } else {
                        totalAmount = "";
                    }
                    // A credit balance carries a "CR" marker in the total amount.
                    Boolean isCredit;
                    if (totalAmount != null) {
                        isCredit = StringUtils.containsText(totalAmount, "CR", false, 2);
                    } else {
                        isCredit = null;
                    }
                    // The total is never null here, so isCredit is never null either.
                    Preconditions.checkNotNull(isCredit);
                    // A credit total forces method 3 and passes the fragment's current amount as
                    // the other amount; a regular total uses the fragment's own payment mode
                    // instead.
                    if (isCredit) {
                        // The total is stripped of non-numeric characters and parsed, with 0.0 as
                        // the default.
                        double total = ViewUtilsKt.parseDoubleOrZero(NumberSuffixFormat.formatter.stripNonNumeric(totalAmount), 0.0, 1);
                        double paymentAmount = fragment.getPaymentAmount();
                        dialog = new PaymentAmountDialogFragment(null);
                        Bundle bundle = new Bundle();
                        bundle.putDouble("KEY_TOTAL_AMOUNT", total);
                        bundle.putBoolean("KEY_IS_CR", true);
                        bundle.putInt("KEY_SELECTED_METHOD", 3);
                        bundle.putDouble("KEY_OTHER_AMOUNT", paymentAmount);
                        dialog.setArguments(bundle);
                    } else {
                        double total = ViewUtilsKt.parseDoubleOrZero(NumberSuffixFormat.formatter.stripNonNumeric(totalAmount), 0.0, 1);
                        // The non-credit branch passes the fragment's current payment mode as the
                        // selected method.
                        int selectedOption = fragment.getPaymentMode();
                        double paymentAmount = fragment.getPaymentAmount();
                        dialog = new PaymentAmountDialogFragment(null);
                        Bundle bundle = new Bundle();
                        bundle.putDouble("KEY_TOTAL_AMOUNT", total);
                        bundle.putBoolean("KEY_IS_CR", false);
                        bundle.putInt("KEY_SELECTED_METHOD", selectedOption);
                        bundle.putDouble("KEY_OTHER_AMOUNT", paymentAmount);
                        dialog.setArguments(bundle);
                    }
                }
                // The tag registers the dialog in the child fragment manager, so the dialog
                // belongs to this fragment.
                dialog.show(fragment.getChildFragmentManager(), "PaymentAmountDialogFragment");
                return;
            }
            default: {
                BillPaymentStepOneFragment fragment = this.fragment;
                Preconditions.checkNotNullParameter(fragment, "this$0");
                DonationRequest paymentData = fragment.getPaymentData();
                if (paymentData != null) {
                    // The option is set before onNext so the next step sees it.
                    paymentData.selectedOption = 1;
                }
                // Without parent callbacks the option is still set, but the flow does not advance.
                ActionCallback callback = fragment.getParentCallbacks();
                if (callback != null) {
                    callback.onNext();
                }
                return;
            }
        }
    }
}

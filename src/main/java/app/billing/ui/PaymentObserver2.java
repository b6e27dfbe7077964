/*
 * Handles two kinds of observed updates for PayBillFragment. Kind 0 receives a LabelValue after a
 * payment and shows a success dialog, with transaction details, receipt link and the auto-pay
 * flag. Any other kind receives a list and sets the fragment's enabled flag from whether the list
 * is empty before showing step one. The flag set in the list branch is what the success branch
 * later copies into enrollAutoPay.
 */
package app.billing.ui;

import android.os.Bundle;

import app.account.model.LabelValue;
import app.common.CommonHelper;

import com.sus.scm_cosd.R;

import java.util.ArrayList;

import success.SuccessArgsBuilder;
import success.SuccessDialogFragment;

public final class PaymentObserver2 implements androidx.lifecycle.Observer {
    public final int kind;
    public final PayBillFragment fragment;

    public PaymentObserver2(PayBillFragment payBillFragment, int kind) {
        this.kind = kind;
        this.fragment = payBillFragment;
    }

    @Override // androidx.lifecycle.q_2
    public final void onChanged(Object obj) {
        int kind = this.kind;
        if (kind == 0) {
            PayBillFragment fragment = this.fragment;
            LabelValue labelValue = (LabelValue) obj;
            checks.Preconditions.checkNotNullParameter(fragment, "this$0");
            // Without a context nothing is shown; unlike the list branch, this one never dismisses
            // a dialog.
            if (fragment.getContext() == null) {
                return;
            }
            SuccessArgsBuilder successArgsBuilder = new SuccessArgsBuilder();
            CommonHelper.AppHelper appHelper = CommonHelper.helper;
            checks.Preconditions.checkNotNullExpressionValue(labelValue, "it");
            // The detail rows come from buildTransactionDetails, using the label pair and the
            // fragment's billData.
            successArgsBuilder.items = appHelper.buildTransactionDetails(labelValue, fragment.billData);
            successArgsBuilder.setTransactionId(appHelper.getResourceString(R.string.ML_Billing_Lbl_TransactionID) + "#: " + labelValue.label);
            successArgsBuilder.setTransactionStatusLabel(appHelper.getResourceString(R.string.ML_Payment_Success));
            successArgsBuilder.setTransactionMessage(appHelper.getResourceString(R.string.ML_Confirmation_Mail));
            // The receipt link is the pair's value, while its label serves as the transaction id
            // above.
            successArgsBuilder.setReceiptUrl(labelValue.value);
            successArgsBuilder.enrollAutoPay = fragment.enabled;
            Bundle build = successArgsBuilder.build();
            // The fragment is passed directly as the last argument and is also wrapped in
            // CompletionCallback.
            SuccessDialogFragment.Companion.show(fragment.getChildFragmentManager(), build, new CompletionCallback(fragment), fragment);
            return;
        }
        PayBillFragment fragment = this.fragment;
        ArrayList arrayList = (ArrayList) obj;
        checks.Preconditions.checkNotNullParameter(fragment, "this$0");
        fragment.dismissDialog();
        // enabled is true only for an empty list: zero entries give true, one or more give false.
        // It is set before showStepOne is called.
        fragment.enabled = arrayList.size() == 0;
        fragment.showStepOne();
    }
}

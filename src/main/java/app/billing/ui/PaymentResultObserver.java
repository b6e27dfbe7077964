/*
 * Observer for the pay-bill screen, with its action chosen by the type number given at
 * construction. Type 0 takes a LabelValue payment result, dismisses the fragment's dialog and
 * shows a success dialog built from that result. Any other type stores the received BillingSession
 * on the fragment and then calls requestAutoPay on its view model.
 */
package app.billing.ui;

import android.os.Bundle;

import androidx.lifecycle.Observer;

import app.account.model.LabelValue;
import app.billing.BillingPaymentViewModel;
import app.billing2.BillingSession;
import app.common.CommonHelper;
import success.SuccessArgsBuilder;
import success.SuccessDialogFragment;
import com.sus.scm_cosd.R;
import checks.Preconditions;

public final class PaymentResultObserver implements Observer {
    public final int type;
    public final PayBillFragment owner;

    public PaymentResultObserver(PayBillFragment payBillFragment, int i) {
        this.type = i;
        this.owner = payBillFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        int i = this.type;
        PayBillFragment payBillFragment = this.owner;
        if (i == 0) {
            LabelValue labelValue = (LabelValue) obj;
            Preconditions.checkNotNullParameter(payBillFragment, "this$0");
            payBillFragment.dismissDialog();
            // Without a context no success dialog is shown, although the dialog above has already
            // been dismissed.
            if (payBillFragment.getContext() != null) {
                SuccessArgsBuilder successArgsBuilder = new SuccessArgsBuilder();
                CommonHelper.AppHelper appHelper = CommonHelper.helper;
                Preconditions.checkNotNullExpressionValue(labelValue, "it");
                successArgsBuilder.items = appHelper.buildTransactionDetails(labelValue, payBillFragment.billData);
                StringBuilder sb = new StringBuilder();
                sb.append(appHelper.getResourceString(R.string.ML_Billing_Lbl_TransactionID));
                sb.append("#: ");
                // The label carries the transaction id: for example, label "A1" gives the
                // localized transaction-id text followed by "#: A1".
                sb.append(labelValue.label);
                successArgsBuilder.setTransactionId(sb.toString());
                successArgsBuilder.setTransactionStatusLabel(appHelper.getResourceString(R.string.ML_Payment_Success));
                successArgsBuilder.setTransactionMessage(appHelper.getResourceString(R.string.ML_Confirmation_Mail));
                // The value is used as the receipt address.
                successArgsBuilder.setReceiptUrl(labelValue.value);
                // The fragment's enabled flag becomes enrollAutoPay in the dialog arguments.
                successArgsBuilder.enrollAutoPay = payBillFragment.enabled;
                Bundle build = successArgsBuilder.build();
                SuccessDialogFragment.Companion.show(payBillFragment.getChildFragmentManager(), build, new ReturnToHomeAction(payBillFragment), payBillFragment);
            }
            return;
        }
        BillingSession billingSession = (BillingSession) obj;
        Preconditions.checkNotNullParameter(payBillFragment, "this$0");
        // The session is stored before requestAutoPay, so it is already in place when that call
        // runs.
        payBillFragment.billingSession = billingSession;
        BillingPaymentViewModel viewModel = payBillFragment.viewModel;
        if (viewModel == null) {
            Preconditions.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        } else {
            viewModel.requestAutoPay();
        }
    }
}

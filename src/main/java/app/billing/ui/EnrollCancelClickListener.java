/*
 * Handles clicks on the payment plan screen, with the action chosen by the type number given at
 * construction. Type 0 opens the ENROLL_PAYMENT_PLAN module when the fragment has a context. Any
 * other type closes the keyboard and posts a Billing/CancelPaymentPlan request built from session
 * values and the fragment's active plan.
 */
package app.billing.ui;

import android.content.Context;
import android.view.View;

import app.account.model.OptionList;
import app.account.model.PaymentPlan;
import app.account3.AccountInfo;
import app.billing.PaymentPlanViewModel;
import app.auth.ApiClient;
import checks.Preconditions;
import navigation.Navigator;
import payment.PaymentClient;
import session.SessionManager;

import java.util.HashMap;
import java.util.Objects;

public final class EnrollCancelClickListener implements View.OnClickListener {
    public final int type;
    public final PaymentPlanFragment2 owner;

    public EnrollCancelClickListener(PaymentPlanFragment2 paymentPlanFragment2, int i) {
        this.type = i;
        this.owner = paymentPlanFragment2;
    }

    @Override
    public final void onClick(View view) {
        int i = this.type;
        PaymentPlanFragment2 paymentPlanFragment2 = this.owner;
        if (i == 0) {
            Preconditions.checkNotNullParameter(paymentPlanFragment2, "this$0");
            // Without a context the click is ignored, so a detached fragment opens nothing.
            if (paymentPlanFragment2.getContext() != null) {
                Navigator navigator = Navigator.INSTANCE;
                Context context = paymentPlanFragment2.getContext();
                Preconditions.checkNotNull(context);
                navigator.openModule(context, "ENROLL_PAYMENT_PLAN", null);
            }
            return;
        }
        Preconditions.checkNotNullParameter(paymentPlanFragment2, "this$0");
        paymentPlanFragment2.dismissKeyboard();
        PaymentPlanViewModel viewModel = paymentPlanFragment2.viewModel;
        // The view model must exist before a cancel click; otherwise this throws.
        if (viewModel == null) {
            Preconditions.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        OptionList optionList = paymentPlanFragment2.accountInfo;
        String customerNo = "";
        PaymentPlan activePlan;
        String paymentPlanId;
        // The plan id falls back to an empty string if there is no account info, no active option,
        // or no id on that option.
        if (optionList == null || (activePlan = optionList.getActiveOption()) == null || (paymentPlanId = activePlan.paymentPlanId) == null) {
            paymentPlanId = "";
        }
        PaymentClient repository = viewModel.getRepository();
        Objects.requireNonNull(repository);
        HashMap hashMap = new HashMap<>();
        // Language comes from the stored preference, with EN as the fallback argument.
        hashMap.put("LanguageCode", (String) SessionManager.getPreference("com.pelnelio.scm.language_code", "EN", null, 4));
        // Each account field reads the session account again and sends an empty string when the
        // account or the value is missing.
        AccountInfo userAccount = SessionManager.getAccountInfo();
        String userId;
        if (userAccount == null || (userId = userAccount.getUserId()) == null) {
            userId = "";
        }
        hashMap.put("UserID", userId);
        AccountInfo utilityAccount = SessionManager.getAccountInfo();
        String utilityAccountNumber;
        if (utilityAccount == null || (utilityAccountNumber = utilityAccount.getUtilityAccountNumber()) == null) {
            utilityAccountNumber = "";
        }
        hashMap.put("UtilityAccountNumber", utilityAccountNumber);
        AccountInfo customerAccount = SessionManager.getAccountInfo();
        if (customerAccount != null) {
            String customerNumber = customerAccount.getCustomerNumber();
            if (customerNumber != null) {
                customerNo = customerNumber;
            }
        }
        hashMap.put("CustomerNo", customerNo);
        hashMap.put("PaymentPlanID", paymentPlanId);
        // CANCEL_PAYMENT_PLAN tags this request; the fragment observes a cancelPaymentPlan stream
        // on this same view model.
        ApiClient.post$default(repository, "Billing/CancelPaymentPlan", "CANCEL_PAYMENT_PLAN", hashMap, null, null, false, false, 0,
                null, false, false, 2040, null);
    }
}

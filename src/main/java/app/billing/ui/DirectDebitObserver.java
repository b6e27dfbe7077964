/*
 * Observes two kinds of LiveData for the payment-method enrolment fragment, and kind chooses the
 * branch. Kind 0 reacts to an option list. It gathers the fragment's payment plan fields and the
 * session's account details into a request map, then posts that map to the save-payment-plan
 * endpoint through the view model's payment client. Any other kind treats the value as a result
 * event: it dismisses the fragment's dialog and shows the event's message in an alert.
 */
package app.billing.ui;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import java.util.HashMap;
import java.util.Objects;

import app.account.model.OptionList;
import app.account.model.PaymentPlan;
import app.account.model.PaymentPlanResult;
import app.auth.ApiClient;
import app.account3.AccountInfo;
import app.billing.PaymentPlanViewModel;
import app.common.ScmAlertDialog;
import app.response2.ResultEvent;
import payment.PaymentClient;
import session.SessionManager;
import checks.Preconditions;

public final class DirectDebitObserver implements Observer {
    /**
     * Fixed at construction; 0 selects the save branch and every other value the alert branch, so
     * the same class serves two observers.
     */
    public final int kind;
    public final EnrollPaymentMethodFragment owner;

    public DirectDebitObserver(EnrollPaymentMethodFragment enrollPaymentMethodFragment, int i10) {
        this.kind = i10;
        this.owner = enrollPaymentMethodFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                EnrollPaymentMethodFragment enrollPaymentMethodFragment = this.owner;
                OptionList optionList = (OptionList) obj;
                Preconditions.checkParameterNotNull(enrollPaymentMethodFragment, "this$0");
                PaymentPlanViewModel paymentPlanViewModel = enrollPaymentMethodFragment.viewModel;
                // If the view model was never set, throwUninitialized is called and the following
                // throw null throws a NullPointerException in any case, so this branch cannot
                // continue without a view model.
                if (paymentPlanViewModel == null) {
                    Preconditions.throwUninitialized("viewModel");
                    throw null;
                }
                PaymentPlanResult paymentPlanResult = enrollPaymentMethodFragment.paymentPlanData;
                PaymentPlan paymentPlan;
                String paymentPlanId;
                // Each plan field falls back to an empty string when the result, its plan or the
                // field itself is null, so these three map entries never hold null.
                if (paymentPlanResult == null || (paymentPlan = paymentPlanResult.paymentPlan) == null || (paymentPlanId = paymentPlan.paymentPlanId) == null) {
                    paymentPlanId = "";
                }
                PaymentPlan paymentPlan2;
                String instalmentFrequency;
                if (paymentPlanResult == null || (paymentPlan2 = paymentPlanResult.paymentPlan) == null || (instalmentFrequency = paymentPlan2.instalmentFrequency) == null) {
                    instalmentFrequency = "";
                }
                PaymentPlan paymentPlan3;
                String planDuration;
                if (paymentPlanResult == null || (paymentPlan3 = paymentPlanResult.paymentPlan) == null || (planDuration = paymentPlan3.planDuration) == null) {
                    planDuration = "";
                }
                PaymentClient paymentPlanModule =
                        paymentPlanViewModel.getPaymentPlanModule();
                Objects.requireNonNull(paymentPlanModule);
                HashMap<String, String> map = new HashMap<>();
                // The language code comes from the stored preference, with "EN" passed as the
                // default.
                map.put("LanguageCode",
                        (String) SessionManager.getStringPref("com.pelnelio.scm.language_code", "EN", null, 4));
                AccountInfo accountInfo =
                        SessionManager.getAccountInfo();
                String userId;
                // Each account value is read from the session again and replaced by an empty
                // string when there is no account info or the value is null.
                if (accountInfo == null || (userId = accountInfo.getUserId()) == null) {
                    userId = "";
                }
                map.put("UserID", userId);
                AccountInfo accountInfo2 =
                        SessionManager.getAccountInfo();
                String utilityAccountNumber;
                if (accountInfo2 == null || (utilityAccountNumber =
                        accountInfo2.getUtilityAccountNumber()) == null) {
                    utilityAccountNumber = "";
                }
                map.put("UtilityAccountNumber", utilityAccountNumber);
                AccountInfo accountInfo3 =
                        SessionManager.getAccountInfo();
                String customerNumber;
                if (accountInfo3 == null || (customerNumber = accountInfo3.getCustomerNumber()) == null) {
                    customerNumber = "";
                }
                map.put("CustomerNo", customerNumber);
                map.put("PaymentPlanID", paymentPlanId);
                map.put("InstalmentFrequency", instalmentFrequency);
                map.put("PlanDuration", planDuration);
                ApiClient.post(paymentPlanModule, "Billing/SavePaymentPlanFinal", "SAVE_PAYMENT_PLAN",
                        map, null, null, false, false, 0, null, false, false,
                        2040, null);
                return;
            default:
                EnrollPaymentMethodFragment enrollPaymentMethodFragment2 = this.owner;
                ResultEvent resultEvent = (ResultEvent) obj;
                Preconditions.checkParameterNotNull(enrollPaymentMethodFragment2, "this$0");
                // The fragment's dialog is dismissed first, so it does not stay open alongside the
                // alert.
                enrollPaymentMethodFragment2.dismissDialog();
                String message = resultEvent.message;
                FragmentActivity activity = enrollPaymentMethodFragment2.getActivity();
                // getActivity returns null when the fragment is not attached to an activity; the
                // alert needs an activity, and this call checks for it before use.
                Preconditions.checkNotNull(activity);
                ScmAlertDialog.DialogHelper.show(ScmAlertDialog.helper, message,
                        activity, null, false,
                        null, null, null, null, null,
                        null, false, 2044);
                return;
        }
    }

}

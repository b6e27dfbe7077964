/*
 * A lifecycle Observer whose constructor kind decides what a delivered value means: kind 0 takes
 * an ArrayList of PaymentCardInfo, kind 1 a value it ignores, and any other kind a ResultEvent.
 * The kind-0 path checks the first card-info entry against the fragment's selectedPaymentMethod.
 * It then either shows the enrolled-in-autopay message or asks
 * paymentMethodViewModel.deletePayment to remove the selection, which a failed GET_AUTOPAY event
 * also does. Error events share the code routing of AutoPayStateObserver, with
 * PaymentRetryCallback serving the no-connection retry.
 */
package app.paymentmethod;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.pelnelio.scm.application.GlobalAccess;
import com.sus.scm_cosd.R;

import java.util.ArrayList;

import app.account3.AccountInfo;
import ui.decor.RetryAction;
import app.billing2.BillingSession;
import checks.Preconditions;
import app.common.ScmAlertDialog;
import app.common.SnackbarHelper;
import app.account.model.PaymentCardInfo;
import app.payment.PaymentMethod;
import app.response2.ResultEvent;
import session.SessionManager;
import app.payment2.PaymentViewModel;

public final class PaymentStateObserver implements Observer {
    /**
     * Chosen at construction and never changed. It selects one branch of onChanged for every
     * delivery.
     */
    public final int kind;
    public final PaymentMethodFragment fragment;

    public PaymentStateObserver(PaymentMethodFragment paymentMethodFragment, int i) {
        this.kind = i;
        this.fragment = paymentMethodFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        int i = this.kind;
        String str = null;
        PaymentMethodFragment paymentMethodFragment = this.fragment;
        switch (i) {
            case 0:
                ArrayList arrayList = (ArrayList) obj;
                Preconditions.checkNotNullParameter(paymentMethodFragment, "this$0");
                paymentMethodFragment.dismissDialog();
                // Only the first entry is used. It is stored in the fragment's accountViewModel
                // field, where the checks below read it back.
                if (arrayList.size() > 0) {
                    paymentMethodFragment.accountViewModel = (PaymentCardInfo) arrayList.get(0);
                    PaymentMethod paymentMethod = paymentMethodFragment.selectedPaymentMethod;
                    boolean z = false;
                    // For a debit selection, the first entry's cardId equalling the selection's
                    // cardHolderName means it is already enrolled, and deletion stops.
                    if (paymentMethod != null && paymentMethod.isDebit()) {
                        PaymentCardInfo paymentCardInfo = paymentMethodFragment.accountViewModel;
                        Preconditions.checkNotNull(paymentCardInfo);
                        String str2 = paymentCardInfo.cardId;
                        PaymentMethod paymentMethod2 = paymentMethodFragment.selectedPaymentMethod;
                        if (Preconditions.areEqual(str2, paymentMethod2 != null ? paymentMethod2.cardHolderName : null)) {
                            z = true;
                        }
                        if (z) {
                            paymentMethodFragment.showMessageDialog(paymentMethodFragment.getLocalizedString(R.string.ML_Payment_ErrorMsg_EnrolledInAutoPay));
                            return;
                        }
                    }
                    PaymentCardInfo paymentCardInfo2 = paymentMethodFragment.accountViewModel;
                    Preconditions.checkNotNull(paymentCardInfo2);
                    String str3 = paymentCardInfo2.cardId;
                    PaymentMethod paymentMethod3 = paymentMethodFragment.selectedPaymentMethod;
                    // The first entry's cardId equalling the selected brand also counts as
                    // enrolled and stops deletion. Both checks return before any request.
                    if (Preconditions.areEqual(str3, paymentMethod3 != null ? paymentMethod3.brand : null)) {
                        paymentMethodFragment.showMessageDialog(paymentMethodFragment.getLocalizedString(R.string.ML_Payment_ErrorMsg_EnrolledInAutoPay));
                        return;
                    }
                    // Passing both checks leads to deletion, which needs account info in the
                    // session. Without it, nothing happens.
                    paymentMethodFragment.dismissKeyboard();
                    AccountInfo accountInfo = SessionManager.getAccountInfo();
                    if (accountInfo != null) {
                        PaymentViewModel paymentViewModel = paymentMethodFragment.paymentMethodViewModel;
                        if (paymentViewModel == null) {
                            Preconditions.throwUninitializedPropertyAccessException("paymentViewmodel");
                            throw null;
                        }
                        String userId = accountInfo.getUserId();
                        PaymentMethod paymentMethod4 = paymentMethodFragment.selectedPaymentMethod;
                        String str4 = paymentMethod4 != null ? paymentMethod4.brand : null;
                        BillingSession billingSession = paymentMethodFragment.billingSession;
                        // A missing billingSession is replaced by a fresh one for this call only.
                        // The fragment's field stays null.
                        if (billingSession == null) {
                            billingSession = new BillingSession();
                        }
                        // The selected method's brand field is the value handed to deletePayment,
                        // and it is null when nothing is selected.
                        paymentViewModel.deletePayment(userId, str4, billingSession);
                        return;
                    }
                    return;
                }
                // An empty list skips both enrollment checks and deletes the selection straight
                // away.
                paymentMethodFragment.dismissKeyboard();
                AccountInfo accountInfo2 = SessionManager.getAccountInfo();
                if (accountInfo2 != null) {
                    PaymentViewModel paymentViewModel2 = paymentMethodFragment.paymentMethodViewModel;
                    if (paymentViewModel2 == null) {
                        Preconditions.throwUninitializedPropertyAccessException("paymentViewmodel");
                        throw null;
                    }
                    String userId2 = accountInfo2.getUserId();
                    PaymentMethod paymentMethod5 = paymentMethodFragment.selectedPaymentMethod;
                    if (paymentMethod5 != null) {
                        str = paymentMethod5.brand;
                    }
                    BillingSession billingSession2 = paymentMethodFragment.billingSession;
                    if (billingSession2 == null) {
                        billingSession2 = new BillingSession();
                    }
                    paymentViewModel2.deletePayment(userId2, str, billingSession2);
                    return;
                }
                return;
            case 1:
                // The delivered value is not read. Any delivery dismisses the dialog and shows the
                // result message with empty text.
                Preconditions.checkNotNullParameter(paymentMethodFragment, "this$0");
                paymentMethodFragment.dismissDialog();
                paymentMethodFragment.showResultMessage("");
                return;
            default:
                ResultEvent resultEvent = (ResultEvent) obj;
                Preconditions.checkNotNullParameter(paymentMethodFragment, "this$0");
                paymentMethodFragment.dismissDialog();
                int i2 = resultEvent.code;
                // Same routing as AutoPayStateObserver: codes 102 and 103 get a snackbar, 105 the
                // no-connection dialog, and 401 the session path. Every other code is handled by
                // tag.
                if (i2 != 102 && i2 != 103) {
                    if (i2 != 105) {
                        if (i2 != 401) {
                            if (Preconditions.areEqual(resultEvent.tag, "GET_PAYMENT_METHOD_TAG")) {
                                paymentMethodFragment.showPaymentMethods(new ArrayList<>());
                            } else if (Preconditions.areEqual(resultEvent.tag, "GET_AUTOPAY")) {
                                // A failed GET_AUTOPAY event goes straight to deletePayment with
                                // no confirmation dialog, using the same brand and billing-session
                                // fallback as kind 0.
                                paymentMethodFragment.dismissKeyboard();
                                AccountInfo accountInfo3 = SessionManager.getAccountInfo();
                                if (accountInfo3 != null) {
                                    PaymentViewModel paymentViewModel3 = paymentMethodFragment.paymentMethodViewModel;
                                    if (paymentViewModel3 == null) {
                                        Preconditions.throwUninitializedPropertyAccessException("paymentViewmodel");
                                        throw null;
                                    }
                                    String userId3 = accountInfo3.getUserId();
                                    PaymentMethod paymentMethod6 = paymentMethodFragment.selectedPaymentMethod;
                                    String str5 = paymentMethod6 != null ? paymentMethod6.brand : null;
                                    BillingSession billingSession3 = paymentMethodFragment.billingSession;
                                    if (billingSession3 == null) {
                                        billingSession3 = new BillingSession();
                                    }
                                    paymentViewModel3.deletePayment(userId3, str5, billingSession3);
                                }
                            } else {
                                // Any other tag shows the event message in a plain alert, skipped
                                // when the fragment has no activity.
                                FragmentActivity activity2 = paymentMethodFragment.getActivity();
                                if (activity2 != null) {
                                    ScmAlertDialog.DialogHelper.show(ScmAlertDialog.helper, resultEvent.message, activity2, null, false, null, null, null, null, null, null, false, 2044);
                                }
                            }
                        } else if (Preconditions.areEqual(resultEvent.tag, "GET_PAYMENT_METHOD_TAG")) {
                            // A code of 401 on the payment-method fetch renders an empty list.
                            // Other tags show the session-expired dialog, which requires an
                            // attached activity.
                            paymentMethodFragment.showPaymentMethods(new ArrayList<>());
                        } else {
                            ScmAlertDialog.DialogHelper dialogHelper = ScmAlertDialog.helper;
                            FragmentActivity requireActivity = paymentMethodFragment.requireActivity();
                            Preconditions.checkNotNullExpressionValue(requireActivity, "requireActivity()");
                            dialogHelper.showSessionExpired(requireActivity);
                        }
                    } else {
                        // On retry, the callback sends this event's tag back to the fragment's
                        // onTagResult.
                        paymentMethodFragment.showNoConnectionDialog(new PaymentRetryCallback(paymentMethodFragment, resultEvent));
                    }
                } else {
                    // Codes 102 and 103 show the message in a snackbar whose action receives the
                    // fragment and event. Nothing is shown once the fragment is detached.
                    FragmentActivity activity3 = paymentMethodFragment.getActivity();
                    if (activity3 != null) {
                        SnackbarHelper.Companion companion = SnackbarHelper.companion;
                        String str6 = resultEvent.message;
                        String string = GlobalAccess.getGlobalApplication().getResources().getString(R.string.retry);
                        Preconditions.checkNotNullExpressionValue(string, "GlobalAccess.getGlobalAp…esources.getString(resId)");
                        SnackbarHelper.Companion.showOnActivity(companion, activity3, str6, -2, string, new RetryAction(paymentMethodFragment, resultEvent, 26), null, null, 0, 224);
                    }
                }
                return;
        }
    }
}

/*
 * A lifecycle Observer that reacts to results on the payment-method screen by reading and writing
 * PaymentMethodFragment's isLoading, selectedPaymentMethod, paymentMethodViewModel and
 * billingSession. A failed GET_AUTOPAY event builds a removal confirmation, and it sets isLoading
 * when the selected method matches by name. The next list delivered to a kind-0 instance then
 * picks a default card through setDefaultCard, clears the flag and redraws the list. Kind-1
 * results report autopay errors. Error events are routed by code to a snackbar, a no-connection
 * dialog with retry, a session-expired dialog or a tag-specific response.
 */
package app.paymentmethod;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.pelnelio.scm.application.GlobalAccess;
import com.sus.scm_cosd.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import app.account3.AccountInfo;
import checks.Preconditions;
import app.common.ScmAlertDialog;
import app.common.SnackbarHelper;
import app.account.model.PaymentResponseParser;
import app.payment.PaymentMethod;
import app.response2.ResultEvent;
import session.SessionManager;
import text.StringUtils;
import app.payment2.PaymentViewModel;

/**
 * Same multiplexing as PaymentStateObserver: kind 0 takes a List of PaymentMethod, kind 1 a
 * PaymentResponseParser, and any other kind a ResultEvent.
 */
public final class AutoPayStateObserver implements Observer {
    /**
     * Fixed at construction, so one instance always handles a single kind of value. The fragment
     * registers a separate instance for each stream.
     */
    public final int kind;
    public final PaymentMethodFragment fragment;

    public AutoPayStateObserver(PaymentMethodFragment paymentMethodFragment, int i) {
        this.kind = i;
        this.fragment = paymentMethodFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        int i = this.kind;
        // Shared scratch slot for the selected method's card or account number in the GET_AUTOPAY
        // branch. It starts null, so a null selection leaves it null.
        String str = null;
        PaymentMethodFragment paymentMethodFragment = this.fragment;
        switch (i) {
            case 0:
                List list = (List) obj;
                Preconditions.checkNotNullParameter(paymentMethodFragment, "this$0");
                // Default-card selection runs only while isLoading is set, which the GET_AUTOPAY
                // branch below does before asking for confirmation. Without the flag, a list is
                // only displayed.
                if (paymentMethodFragment.isLoading) {
                    Preconditions.checkNotNullExpressionValue(list, "it");
                    // An empty list skips selection and leaves isLoading set, so the next
                    // non-empty list still triggers it.
                    if (!list.isEmpty()) {
                        // entry with the smallest customer name
                        Iterator iterator = list.iterator();
                        Object minByCustomerName = null;
                        // A single-element list returns that element with no comparison. Otherwise
                        // the strict > keeps the first of several equal names.
                        if (iterator.hasNext()) {
                            minByCustomerName = iterator.next();
                            if (iterator.hasNext()) {
                                String minCustomerName = ((PaymentMethod) minByCustomerName).customerName;
                                do {
                                    Object next = iterator.next();
                                    String customerName = ((PaymentMethod) next).customerName;
                                    // String.compareTo is lexicographic and case-sensitive, so
                                    // "Zed" sorts before "amy".
                                    if (minCustomerName.compareTo(customerName) > 0) {
                                        minByCustomerName = next;
                                        minCustomerName = customerName;
                                    }
                                } while (iterator.hasNext());
                            }
                        }
                        PaymentMethod paymentMethod = (PaymentMethod) minByCustomerName;
                        // entry with the smallest card holder name
                        Iterator iterator2 = list.iterator();
                        Object minByCardHolderName = null;
                        if (iterator2.hasNext()) {
                            minByCardHolderName = iterator2.next();
                            if (iterator2.hasNext()) {
                                // Same scan as above, but on cardHolderName, kept independent so
                                // the two minima may be different entries.
                                String minCardHolderName = ((PaymentMethod) minByCardHolderName).cardHolderName;
                                do {
                                    Object next2 = iterator2.next();
                                    String cardHolderName = ((PaymentMethod) next2).cardHolderName;
                                    if (minCardHolderName.compareTo(cardHolderName) > 0) {
                                        minByCardHolderName = next2;
                                        minCardHolderName = cardHolderName;
                                    }
                                } while (iterator2.hasNext());
                            }
                        }
                        PaymentMethod paymentMethod2 = (PaymentMethod) minByCardHolderName;
                        // For a non-empty list both scans yield an entry, so these checks guard
                        // the name fields themselves.
                        String str2 = paymentMethod != null ? paymentMethod.customerName : null;
                        Preconditions.checkNotNull(str2);
                        String str3 = paymentMethod2 != null ? paymentMethod2.cardHolderName : null;
                        Preconditions.checkNotNull(str3);
                        // Example: customer names "B" and "A" give minimum "A", and holder names
                        // "Z" and "C" give minimum "C". Since "A" < "C", the entry with the
                        // smallest customer name becomes the default. Equal minima fall to the
                        // else branch and use the card-holder minimum.
                        if (str2.compareTo(str3) < 0) {
                            paymentMethodFragment.dismissKeyboard();
                            // With no account info in the session, no request is made, but
                            // isLoading is still cleared below.
                            AccountInfo accountInfo = SessionManager.getAccountInfo();
                            if (accountInfo != null) {
                                PaymentViewModel paymentViewModel = paymentMethodFragment.paymentMethodViewModel;
                                if (paymentViewModel != null) {
                                    // The fragment's billingSession is passed as it is, even when
                                    // null, unlike PaymentStateObserver, which substitutes a new
                                    // BillingSession.
                                    paymentViewModel.setDefaultCard(accountInfo.getUserId(), accountInfo.getAccountNumber(), paymentMethod, paymentMethodFragment.billingSession);
                                } else {
                                    // An uninitialized view model ends in an exception. The throw
                                    // null after the helper closes the branch even if the helper
                                    // returns.
                                    Preconditions.throwUninitializedPropertyAccessException("paymentViewmodel");
                                    throw null;
                                }
                            }
                        } else {
                            paymentMethodFragment.dismissKeyboard();
                            AccountInfo accountInfo2 = SessionManager.getAccountInfo();
                            if (accountInfo2 != null) {
                                PaymentViewModel paymentViewModel2 = paymentMethodFragment.paymentMethodViewModel;
                                if (paymentViewModel2 != null) {
                                    paymentViewModel2.setDefaultCard(accountInfo2.getUserId(), accountInfo2.getAccountNumber(), paymentMethod2, paymentMethodFragment.billingSession);
                                } else {
                                    Preconditions.throwUninitializedPropertyAccessException("paymentViewmodel");
                                    throw null;
                                }
                            }
                        }
                        // Cleared only after a selection attempt, so each GET_AUTOPAY confirmation
                        // cycle sets at most one default from the next non-empty list.
                        paymentMethodFragment.isLoading = false;
                    }
                }
                Preconditions.checkNotNullExpressionValue(list, "it");
                // The list is shown on every delivery, whether or not a default was chosen.
                paymentMethodFragment.showPaymentMethods(list);
                return;
            case 1:
                PaymentResponseParser apiResult = (PaymentResponseParser) obj;
                Preconditions.checkNotNullParameter(paymentMethodFragment, "this$0");
                // Every kind-1 and default delivery dismisses the fragment's dialog before showing
                // any outcome.
                paymentMethodFragment.dismissDialog();
                // An errorMessage equal to "SCM018" gets the localized enrolled-in-autopay text
                // instead of the server message.
                if (Preconditions.areEqual(apiResult.errorMessage, "SCM018")) {
                    paymentMethodFragment.showMessageDialog(paymentMethodFragment.getLocalizedString(R.string.ML_Payment_ErrorMsg_EnrolledInAutoPay));
                    return;
                }
                JSONObject jSONObject = apiResult.response;
                // A null response shows nothing at all.
                if (jSONObject != null) {
                    paymentMethodFragment.showResultMessage(apiResult.getErrorMessage(jSONObject));
                    return;
                }
                return;
            default:
                ResultEvent resultEvent = (ResultEvent) obj;
                Preconditions.checkNotNullParameter(paymentMethodFragment, "this$0");
                paymentMethodFragment.dismissDialog();
                // Routing: codes 102 and 103 get a snackbar with retry, 105 the no-connection
                // dialog, and 401 the session path. Every other code is handled by tag.
                int i2 = resultEvent.code;
                if (i2 != 102 && i2 != 103) {
                    if (i2 != 105) {
                        if (i2 != 401) {
                            if (Preconditions.areEqual(resultEvent.tag, "GET_PAYMENT_METHOD_TAG")) {
                                // A failed payment-method fetch renders an empty list.
                                paymentMethodFragment.showPaymentMethods(new ArrayList<>());
                            } else if (!Preconditions.areEqual(resultEvent.tag, "GET_AUTOPAY")) {
                                // Any tag other than the two handled ones shows the event message
                                // in a plain alert. The alert is skipped when getActivity returns
                                // null.
                                FragmentActivity activity = paymentMethodFragment.getActivity();
                                if (activity != null) {
                                    ScmAlertDialog.DialogHelper.show(ScmAlertDialog.helper, resultEvent.message, activity, null, false, null, null, null, null, null, null, false, 2044);
                                }
                            } else {
                                PaymentMethod paymentMethod3 = paymentMethodFragment.selectedPaymentMethod;
                                // The selected method is required here. When it matches the
                                // selected name, the default-card or default-bank texts are used
                                // and isLoading is set, so kind 0 will pick a new default.
                                Boolean matchesSelectedName = paymentMethod3 != null ? paymentMethod3.matchesSelectedName() : null;
                                Preconditions.checkNotNull(matchesSelectedName);
                                String message;
                                if (matchesSelectedName.booleanValue()) {
                                    paymentMethodFragment.isLoading = true;
                                    PaymentMethod paymentMethod4 = paymentMethodFragment.selectedPaymentMethod;
                                    // A typeCode of "1" is treated as a card and shows cardNumber.
                                    // Any other value, null included, is treated as a bank account
                                    // and shows accountNumber.
                                    if (Preconditions.areEqual(paymentMethod4 != null ? paymentMethod4.typeCode : null, "1")) {
                                        String localizedString = paymentMethodFragment.getLocalizedString(R.string.ML_Remove_Pay_Def_Card);
                                        PaymentMethod paymentMethod5 = paymentMethodFragment.selectedPaymentMethod;
                                        if (paymentMethod5 != null) {
                                            str = paymentMethod5.cardNumber;
                                        }
                                        // replaceText substitutes the number for the literal
                                        // "PAYMENT METHOD" placeholder in the localized template.
                                        message = StringUtils.replaceText(localizedString, "PAYMENT METHOD", String.valueOf(str), false, 4);
                                    } else {
                                        String localizedString2 = paymentMethodFragment.getLocalizedString(R.string.ML_Remove_Pay_Def_Bank);
                                        PaymentMethod paymentMethod6 = paymentMethodFragment.selectedPaymentMethod;
                                        if (paymentMethod6 != null) {
                                            str = paymentMethod6.accountNumber;
                                        }
                                        message = StringUtils.replaceText(localizedString2, "PAYMENT METHOD", String.valueOf(str), false, 4);
                                    }
                                } else {
                                    PaymentMethod paymentMethod7 = paymentMethodFragment.selectedPaymentMethod;
                                    // Same card-or-bank split as above, with the plain removal
                                    // texts and isLoading left untouched.
                                    if (Preconditions.areEqual(paymentMethod7 != null ? paymentMethod7.typeCode : null, "1")) {
                                        String localizedString6 = paymentMethodFragment.getLocalizedString(R.string.ML_Remove_Pay_Card);
                                        PaymentMethod paymentMethod8 = paymentMethodFragment.selectedPaymentMethod;
                                        if (paymentMethod8 != null) {
                                            str = paymentMethod8.cardNumber;
                                        }
                                        message = StringUtils.replaceText(localizedString6, "PAYMENT METHOD", String.valueOf(str), false, 4);
                                    } else {
                                        String localizedString7 = paymentMethodFragment.getLocalizedString(R.string.ML_Remove_Pay_Bank_Account);
                                        PaymentMethod paymentMethod9 = paymentMethodFragment.selectedPaymentMethod;
                                        if (paymentMethod9 != null) {
                                            str = paymentMethod9.accountNumber;
                                        }
                                        message = StringUtils.replaceText(localizedString7, "PAYMENT METHOD", String.valueOf(str), false, 4);
                                    }
                                }
                                String localizedString3 = paymentMethodFragment.getLocalizedString(R.string.ML_Common_spn_Message);
                                ScmAlertDialog.DialogHelper dialogHelper2 = ScmAlertDialog.helper;
                                // Unlike the getActivity checks in other branches, requireActivity
                                // throws when the fragment is not attached.
                                FragmentActivity requireActivity2 = paymentMethodFragment.requireActivity();
                                String localizedString4 = paymentMethodFragment.getLocalizedString(R.string.ML_EFFICIENCY_Yes);
                                String localizedString5 = paymentMethodFragment.getLocalizedString(R.string.ML_Efficiency_No);
                                // Yes is wired to a kind-1 ConfirmListener on this fragment. No
                                // gets no listener.
                                ConfirmListener confirmListener = new ConfirmListener(paymentMethodFragment, 1);
                                Preconditions.checkNotNullExpressionValue(requireActivity2, "requireActivity()");
                                ScmAlertDialog.DialogHelper.show(dialogHelper2, message, requireActivity2, localizedString3, false, localizedString4, confirmListener, localizedString5, null, null, null, false, 1928);
                            }
                        } else if (Preconditions.areEqual(resultEvent.tag, "GET_PAYMENT_METHOD_TAG")) {
                            // A code of 401 on the payment-method fetch still renders an empty
                            // list. Any other tag shows the session-expired dialog.
                            paymentMethodFragment.showPaymentMethods(new ArrayList<>());
                        } else {
                            ScmAlertDialog.DialogHelper dialogHelper3 = ScmAlertDialog.helper;
                            FragmentActivity requireActivity3 = paymentMethodFragment.requireActivity();
                            Preconditions.checkNotNullExpressionValue(requireActivity3, "requireActivity()");
                            dialogHelper3.showSessionExpired(requireActivity3);
                        }
                    } else {
                        // The retry callback replays this event's tag through onTagResult.
                        paymentMethodFragment.showNoConnectionDialog(new AutoPayRetryCallback(paymentMethodFragment, resultEvent));
                    }
                } else {
                    // Codes 102 and 103 show the event message in a snackbar whose retry action
                    // gets the fragment and event. Nothing is shown if the fragment is detached.
                    FragmentActivity activity2 = paymentMethodFragment.getActivity();
                    if (activity2 != null) {
                        SnackbarHelper.Companion companion = SnackbarHelper.companion;
                        String str4 = resultEvent.message;
                        String string = GlobalAccess.getGlobalApplication().getResources().getString(R.string.retry);
                        Preconditions.checkNotNullExpressionValue(string, "GlobalAccess.getGlobalAp…esources.getString(resId)");
                        SnackbarHelper.Companion.showOnActivity(companion, activity2, str4, -2, string, new ClickAction(paymentMethodFragment, resultEvent, 0), null, null, 0, 224);
                    }
                }
                return;
        }
    }
}

/*
 * Handles observed updates for PayBillFragment2, with kind choosing the payload type. Kind 0
 * receives a LabelValue after a payment and builds a receipt of five ReviewItem rows: transaction
 * amount, bill amount, transaction fee, transaction date and transaction id. The rows come from
 * the fragment's totalAmount and billData and are shown in a SuccessDialogFragment whose close
 * callback finishes the activity. Other kinds receive a ResultEvent and map its responseCode to a
 * retry snackbar, a no-connection dialog, a fresh user-id request, a session-expired dialog or a
 * failure dialog.
 */
package app.billing.ui;

import android.content.Context;
import android.os.Bundle;

import app.account.model.ContactDetails;
import app.account.model.DonationRequest;
import app.account.model.LabelValue;
import app.common.CommonHelper;
import app.common.DateUtils;
import app.common.ScmAlertDialog;
import app.common.SessionManager;
import app.common.SnackbarHelper;
import app.common.ViewUtilsKt;
import app.login.UserApiClient;
import app.response2.ResultEvent;
import app.review.ReviewItem;
import app.ui.BaseFragment;
import ui.decor.RetryAction;

import com.pelnelio.scm.application.GlobalAccess;
import com.sus.scm_cosd.R;

import java.util.ArrayList;
import java.util.Date;

import requests.AmountFormatter;
import strings.StringResolver;
import success.SuccessArgsBuilder;
import success.SuccessDialogFragment;

public final class BillDetailsObserver implements androidx.lifecycle.Observer {
    /**
     * Selects the branch: 0 expects LabelValue, anything else ResultEvent.
     */
    public final int kind;
    public final PayBillFragment2 fragment;

    public BillDetailsObserver(PayBillFragment2 payBillFragment2, int kind) {
        this.kind = kind;
        this.fragment = payBillFragment2;
    }

    @Override // androidx.lifecycle.q_2
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0: {
                PayBillFragment2 fragment = this.fragment;
                LabelValue labelValue = (LabelValue) obj;
                checks.Preconditions.checkNotNullParameter(fragment, "this$0");
                // The dialog is dismissed even when the fragment has no context; in that case no
                // receipt follows.
                fragment.dismissDialog();
                if (fragment.getContext() != null) {
                    SuccessArgsBuilder successArgsBuilder = new SuccessArgsBuilder();
                    checks.Preconditions.checkNotNullExpressionValue(labelValue, "it");
                    ArrayList<ReviewItem> arrayList = new ArrayList<>();
                    String string = fragment.getString(R.string.scm_dollar);
                    checks.Preconditions.checkNotNullExpressionValue(string, "getString(R.string.scm_dollar)");
                    CommonHelper.AppHelper appHelper = CommonHelper.helper;
                    // The first row's amount comes from the fragment's totalAmount, not from
                    // billData.
                    arrayList.add(new ReviewItem(string, appHelper.getResourceString(R.string.ML_BillingHistory_GridTransactionAmount), AmountFormatter.format(fragment.totalAmount), false));
                    String string2 = fragment.getString(R.string.scm_calendar);
                    checks.Preconditions.checkNotNullExpressionValue(string2, "getString(R.string.scm_calendar)");
                    String localizedLabel = appHelper.getLocalizedLabel("ML_BILLING_Lbl_BillAmount");
                    DonationRequest donationRequest = fragment.billData;
                    Double amount;
                    if (donationRequest != null) {
                        amount = donationRequest.amount;
                    } else {
                        amount = null;
                    }
                    // billData and its amount must both be non-null at this point; a null in
                    // either makes checkNotNull fail before any dialog appears.
                    checks.Preconditions.checkNotNull(amount);
                    arrayList.add(new ReviewItem(string2, localizedLabel, AmountFormatter.format(amount), false));
                    String string3 = fragment.getString(R.string.scm_calendar);
                    checks.Preconditions.checkNotNullExpressionValue(string3, "getString(R.string.scm_calendar)");
                    String localizedLabel2 = appHelper.getLocalizedLabel("ML_BILLING_Lbl_TransactionFee");
                    DonationRequest donationRequest2 = fragment.billData;
                    ContactDetails account = donationRequest2 == null ? null : donationRequest2.account;
                    // billData.account must be non-null. Its number text is parsed with 0.0 passed
                    // as the fallback, and the result is formatted as the fee.
                    checks.Preconditions.checkNotNull(account);
                    arrayList.add(new ReviewItem(string3, localizedLabel2, AmountFormatter.format(ViewUtilsKt.parseDoubleOrDefault(account.number, 0.0d)), false));
                    String string4 = fragment.getString(R.string.scm_dollar);
                    checks.Preconditions.checkNotNullExpressionValue(string4, "getString(R.string.scm_dollar)");
                    String resourceString = appHelper.getResourceString(R.string.ML_BillingHistory_GridTransactionDate);
                    DonationRequest donationRequest3 = fragment.billData;
                    String formattedDate;
                    // The date row holds empty text when billData or its createdAt is null;
                    // otherwise createdAt goes through formatLongDate.
                    if ((donationRequest3 == null ? null : donationRequest3.createdAt) != null) {
                        DateUtils dateUtils = DateUtils.INSTANCE;
                        Date createdAt = donationRequest3 == null ? null : donationRequest3.createdAt;
                        checks.Preconditions.checkNotNull(createdAt);
                        formattedDate = dateUtils.formatLongDate(createdAt);
                    } else {
                        formattedDate = "";
                    }
                    arrayList.add(new ReviewItem(string4, resourceString, formattedDate, false));
                    String string5 = fragment.getString(R.string.scm_dollar);
                    checks.Preconditions.checkNotNullExpressionValue(string5, "getString(R.string.scm_dollar)");
                    String resourceString2 = appHelper.getResourceString(R.string.ML_Tran_ID);
                    DonationRequest donationRequest5 = fragment.billData;
                    Date createdAt2 = donationRequest5 == null ? null : donationRequest5.createdAt;
                    String transactionId;
                    // The id row shows labelValue.label only when createdAt is set, so a bill
                    // without a creation date lists an empty id. The header set on the next lines
                    // still carries the label.
                    if (createdAt2 == null) {
                        transactionId = "";
                    } else {
                        transactionId = labelValue.label;
                    }
                    arrayList.add(new ReviewItem(string5, resourceString2, transactionId, false));
                    successArgsBuilder.items = arrayList;
                    // The header joins the ML_Billing_Lbl_TransactionID text, "#: " and the label;
                    // with label T1 it ends in "#: T1".
                    successArgsBuilder.setTransactionId(appHelper.getResourceString(R.string.ML_Billing_Lbl_TransactionID) + "#: " + labelValue.label);
                    successArgsBuilder.setTransactionStatusLabel(appHelper.getResourceString(R.string.ML_Payment_Success));
                    successArgsBuilder.setTransactionMessage(appHelper.getResourceString(R.string.ML_Confirmation_Mail));
                    Bundle build = successArgsBuilder.build();
                    // FinishOnCloseListener is passed as the callback, so closing the receipt
                    // dispatches an event and finishes the host activity.
                    SuccessDialogFragment.Companion.show(fragment.getChildFragmentManager(), build, new FinishOnCloseListener(fragment), null);
                    return;
                }
                return;
            }
            default: {
                PayBillFragment2 fragment = this.fragment;
                ResultEvent resultEvent = (ResultEvent) obj;
                checks.Preconditions.checkNotNullParameter(fragment, "this$0");
                // Runs first on every path, as in the ContactDetails branch of this observer's
                // sibling for PayBillFragment.
                fragment.dismissDialog();
                int responseCode = resultEvent.responseCode;
                // Order of checks: 102 and 103 go to the snackbar at the end, 105 to the
                // no-connection dialog and 401 to the login branch. Anything else shows the
                // failure dialog; there is no GET_AUTOPAY exception here, unlike AutoPayObserver.
                if (responseCode != 102 && responseCode != 103) {
                    if (responseCode != 105) {
                        if (responseCode != 401) {
                            SuccessArgsBuilder successArgsBuilder2 = new SuccessArgsBuilder();
                            successArgsBuilder2.statusIconCode = StringResolver.getString(R.string.scm_failure);
                            Context context = fragment.getContext();
                            // The fragment must have a context, otherwise checkNotNull fails
                            // before the dialog is built.
                            checks.Preconditions.checkNotNull(context);
                            successArgsBuilder2.setStatusColor(context.getColor(R.color.scm_failure_color));
                            successArgsBuilder2.setTransactionStatusLabel(fragment.getLocalizedString(R.string.ML_FAILURE));
                            successArgsBuilder2.setTransactionMessage(resultEvent.message);
                            Bundle build2 = successArgsBuilder2.build();
                            SuccessDialogFragment.Companion.show(fragment.getChildFragmentManager(), build2, new SettingsProvider(), null);
                            return;
                        }
                        SessionManager sessionManager = SessionManager.INSTANCE;
                        // For 401, an empty login store leads to a new user-id request instead of
                        // the session-expired dialog. The event title is first stored in
                        // BaseFragment.logTag, so a null title becomes the text "null", and the
                        // keyboard is dismissed.
                        if (SessionManager.isLoginDataEmpty()) {
                            BaseFragment.logTag = String.valueOf(resultEvent.title);
                            fragment.dismissKeyboard();
                            LoginResponseHandler loginResponseHandler = new LoginResponseHandler(fragment);
                            // The request is tagged USERLOGIN_GETID, and its result is handed to
                            // LoginResponseHandler, which holds this fragment.
                            new UserApiClient(loginResponseHandler).fetchUserId("USERLOGIN_GETID");
                            return;
                        }
                        ScmAlertDialog.DialogHelper dialogHelper = ScmAlertDialog.helper;
                        androidx.fragment.app.FragmentActivity activity = fragment.getActivity();
                        // When login data is present, the fragment must still have an activity for
                        // the session-expired dialog.
                        checks.Preconditions.checkNotNull(activity);
                        dialogHelper.showSessionExpired(activity);
                        return;
                    }
                    // TagCheckCallback receives the fragment and this ResultEvent.
                    fragment.showNoConnectionDialog(new TagCheckCallback(fragment, resultEvent));
                    return;
                }
                androidx.fragment.app.FragmentActivity activity2 = fragment.getActivity();
                // Without an activity, 102 and 103 produce no feedback.
                if (activity2 == null) {
                    return;
                }
                SnackbarHelper.Companion companion3 = SnackbarHelper.companion;
                String message = resultEvent.message;
                String string6 = GlobalAccess.getGlobalAppContext().getResources().getString(R.string.retry);
                checks.Preconditions.checkNotNullExpressionValue(string6, "GlobalAccess.getGlobalAp\u2026esources.getString(resId)");
                // RetryAction is built from the fragment, this ResultEvent and the constant 7.
                SnackbarHelper.Companion.showOnActivity$default(companion3, activity2, message, -2, string6, new RetryAction(fragment, resultEvent, 7), null, null, 0, 224);
                return;
            }
        }
    }
}

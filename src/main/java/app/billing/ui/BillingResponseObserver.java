/*
 * Applies current-bill LiveData emissions to CurrentBillFragment. Kind 0 stores a
 * UtilityBillingResponse on the fragment and rebuilds its adapter. Any other kind treats the value
 * as a ResultEvent, dismisses the progress dialog and reacts by status code. The error handling
 * follows the same order as BillingHistoryObserver, except that errors tagged PAYMENT_EXTENSION
 * get a plain message dialog instead of the failure dialog.
 */
package app.billing.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import ui.decor.RetryAction;
import app.common.ScmAlertDialog;
import app.common.SnackbarHelper;
import app.response2.ResultEvent;
import checks.Preconditions;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.module.billing.network.UtilityBillingResponse;
import com.sus.scm_cosd.R;
import strings.StringResolver;
import success.SuccessArgsBuilder;
import success.SuccessDialogFragment;

public final class BillingResponseObserver implements Observer {
    public final int kind;
    public final CurrentBillFragment fragment;

    public BillingResponseObserver(CurrentBillFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        switch (kind) {
            case 0:
                CurrentBillFragment this$0 = fragment;
                UtilityBillingResponse it = (UtilityBillingResponse) value;
                Preconditions.checkParameterIsNotNull(this$0, "this$0");
                // The response is assigned before setupAdapter, so the adapter is built from this
                // value; unlike the error path, this path does not dismiss the progress dialog.
                this$0.currentBill = it;
                this$0.setupAdapter();
                return;
            default:
                CurrentBillFragment host = fragment;
                ResultEvent result = (ResultEvent) value;
                Preconditions.checkParameterIsNotNull(host, "this$0");
                host.dismissDialog();
                int statusCode = result.statusCode;
                // 102 and 103 offer a retry snackbar whose action is a RetryAction of kind 5,
                // shown only while an activity is attached.
                if (statusCode == 102 || statusCode == 103) {
                    FragmentActivity activity = host.getActivity();
                    if (activity != null) {
                        String retry = GlobalAccess.getGlobalApplication().getResources().getString(R.string.retry);
                        Preconditions.checkExpressionValueIsNotNull(retry, "GlobalAccess.getGlobalAp\u2026esources.getString(resId)");
                        SnackbarHelper.Companion.showOnActivity$default(SnackbarHelper.companion, activity, result.errorMessage, -2, retry, new RetryAction(host, result, 5), null, null, 0, 224);
                    }
                } else if (statusCode != 105) {
                    // 401 shows the session-expired dialog over the fragment's activity.
                    if (statusCode == 401) {
                        ScmAlertDialog.DialogHelper dialogHelper = ScmAlertDialog.helper;
                        FragmentActivity activity2 = host.getActivity();
                        Preconditions.checkNotNull(activity2);
                        dialogHelper.showSessionExpired(activity2);
                    } else {
                        // The request tag decides how any remaining error is shown: an exact match
                        // on PAYMENT_EXTENSION shows only the error message, and any other tag
                        // shows the failure dialog.
                        String tag = result.requestTag;
                        if (Preconditions.areEqual(tag, "PAYMENT_EXTENSION")) {
                            ScmAlertDialog.DialogHelper dialogHelper2 = ScmAlertDialog.helper;
                            String message = result.errorMessage;
                            FragmentActivity activity3 = host.getActivity();
                            Preconditions.checkNotNull(activity3);
                            ScmAlertDialog.DialogHelper.showMessage$default(dialogHelper2, message, activity3, null, false, null, null, null, null, null, null, false, 2044);
                        } else {
                            // The failure dialog gets the failure icon, color and localized label
                            // with the error message, and its listener is an EmptyCallback.
                            SuccessArgsBuilder successArgsBuilder = new SuccessArgsBuilder();
                            successArgsBuilder.statusIconCode = StringResolver.getString(R.string.scm_failure);
                            Context context = host.getContext();
                            Preconditions.checkNotNull(context);
                            successArgsBuilder.setStatusColor(context.getColor(R.color.scm_failure_color));
                            successArgsBuilder.setTransactionStatusLabel(host.getLocalizedString(R.string.ML_FAILURE));
                            successArgsBuilder.setTransactionMessage(result.errorMessage);
                            Bundle args = successArgsBuilder.build();
                            SuccessDialogFragment.Companion companion = SuccessDialogFragment.Companion;
                            companion.show(host.getChildFragmentManager(), args, new EmptyCallback(), null);
                        }
                    }
                } else {
                    host.showNoConnectionDialog(new CurrentBillActionHandler(host, result));
                }
                return;
        }
    }
}

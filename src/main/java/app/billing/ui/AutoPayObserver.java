/*
 * Handles observed updates for PayBillFragment, with the kind fixed at construction deciding what
 * onChanged receives. Kind 0 receives ContactDetails and only checks that the fragment is
 * non-null. Every other kind receives a ResultEvent and turns its responseCode into one of five
 * outcomes: a retry snackbar, a no-connection dialog, a session-expired dialog, a return to step
 * one, or a failure dialog.
 */
package app.billing.ui;

import android.content.Context;
import android.os.Bundle;

import app.account.model.ContactDetails;
import app.common.ClickDispatcher;
import app.common.ScmAlertDialog;
import app.common.SnackbarHelper;
import app.response2.ResultEvent;
import com.pelnelio.scm.application.GlobalAccess;
import com.sus.scm_cosd.R;
import strings.StringResolver;
import success.SuccessArgsBuilder;
import success.SuccessDialogFragment;

public final class AutoPayObserver implements androidx.lifecycle.Observer {
    /**
     * Selects the branch in onChanged: 0 means the value must be ContactDetails and any other
     * value means ResultEvent. A mismatch fails at the cast.
     */
    public final int kind;
    public final PayBillFragment fragment;

    public AutoPayObserver(PayBillFragment payBillFragment, int kind) {
        this.kind = kind;
        this.fragment = payBillFragment;
    }

    @Override // androidx.lifecycle.q_2
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0: {
                PayBillFragment fragment = this.fragment;
                ContactDetails contactDetails = (ContactDetails) obj;
                // The ContactDetails value is cast but never read; this branch has no visible
                // effect beyond the check.
                checks.Preconditions.checkNotNullParameter(fragment, "this$0");
                return;
            }
            default: {
                PayBillFragment fragment = this.fragment;
                ResultEvent resultEvent = (ResultEvent) obj;
                checks.Preconditions.checkNotNullParameter(fragment, "this$0");
                // Called before the code is examined, so it runs on every path, including the
                // early return when the activity is gone.
                fragment.dismissDialog();
                int responseCode = resultEvent.responseCode;
                // Codes are tested in a fixed order. 102 and 103 reach the snackbar at the end,
                // 105 reaches the no-connection dialog and 401 the session-expired dialog. Any
                // other code goes on to the title check.
                if (responseCode != 102 && responseCode != 103) {
                    if (responseCode != 105) {
                        if (responseCode != 401) {
                            // A failure whose title is GET_AUTOPAY does not show the failure
                            // dialog; instead the fragment is sent back to step one.
                            if (!checks.Preconditions.areEqual(resultEvent.title, "GET_AUTOPAY")) {
                                SuccessArgsBuilder successArgsBuilder = new SuccessArgsBuilder();
                                successArgsBuilder.statusIconCode = StringResolver.getString(R.string.scm_failure);
                                Context context = fragment.getContext();
                                // The fragment must still have a context here, otherwise
                                // checkNotNull fails before the dialog is built.
                                checks.Preconditions.checkNotNull(context);
                                successArgsBuilder.setStatusColor(context.getColor(R.color.scm_failure_color));
                                successArgsBuilder.setTransactionStatusLabel(fragment.getLocalizedString(R.string.ML_FAILURE));
                                successArgsBuilder.setTransactionMessage(resultEvent.message);
                                Bundle build = successArgsBuilder.build();
                                // The failure dialog goes through the child fragment manager, with
                                // a new ConfigProvider and null as the last argument.
                                SuccessDialogFragment.Companion.show(fragment.getChildFragmentManager(), build, new ConfigProvider(), null);
                                return;
                            }
                            fragment.showStepOne();
                            return;
                        }
                        ScmAlertDialog.DialogHelper dialogHelper = ScmAlertDialog.helper;
                        androidx.fragment.app.FragmentActivity activity = fragment.getActivity();
                        checks.Preconditions.checkNotNull(activity);
                        dialogHelper.showSessionExpired(activity);
                        return;
                    }
                    // ConfirmationListener receives the fragment and this same ResultEvent.
                    fragment.showNoConnectionDialog(new ConfirmationListener(fragment, resultEvent));
                    return;
                }
                androidx.fragment.app.FragmentActivity activity2 = fragment.getActivity();
                // For 102 and 103 a detached fragment has no activity, and then nothing is shown
                // at all.
                if (activity2 == null) {
                    return;
                }
                SnackbarHelper.Companion companion2 = SnackbarHelper.companion;
                String message = resultEvent.message;
                String string = GlobalAccess.getGlobalAppContext().getResources().getString(R.string.retry);
                checks.Preconditions.checkNotNullExpressionValue(string, "GlobalAccess.getGlobalAp\u2026esources.getString(resId)");
                // ClickDispatcher is built from the fragment, this ResultEvent and the constant 5;
                // the text of the retry string labels the snackbar action.
                SnackbarHelper.Companion.showOnActivity$default(companion2, activity2, message, -2, string, new ClickDispatcher(fragment, resultEvent, 5), null, null, 0, 224);
                return;
            }
        }
    }
}

/*
 * Observer for invite update results whose branch is chosen by the int given at construction, and
 * which dismisses the progress dialog first in both branches. Type 0 shows an update-done alert.
 * Its listener is GuestUserClickListener type 2, which goes back. Any other type expects a
 * ResultEvent and routes it by its code. Codes 102 and 103 show a retry snackbar, 105 shows the
 * no-connection dialog, and 401 shows session expired. Any other code shows a failure sheet with
 * the event's message.
 */
package guestuser2;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.pelnelio.scm.application.GlobalAccess;
import com.sus.scm_cosd.R;

import app.common.ScmAlertDialog;
import app.common.SnackbarHelper;
import app.response2.ResultEvent;
import ui.decor.RetryAction;
import strings.StringResolver;
import app.billing.ui.SettingsProvider;
import success.SuccessArgsBuilder;
import success.SuccessDialogFragment;

import java.util.Objects;

public final class GuestUserStatusObserver implements Observer {

    /**
     * 0 is the update-success branch; every other value is the error branch.
     */
    public final int type;

    public final InviteUserFragment fragment;


    public GuestUserStatusObserver(InviteUserFragment fragment, int i2) {
        this.type = i2;

        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.type) {
            case 0: {
                final InviteUserFragment inviteUserFragment = this.fragment;
                inviteUserFragment.dismissDialog();
                final ScmAlertDialog.DialogHelper dialogHelper = ScmAlertDialog.helper;
                final String localizedString = inviteUserFragment.getLocalizedString(R.string.ML_UPDATE_GUEST_USER_MESSAGE);
                final FragmentActivity fragmentActivity = inviteUserFragment.getActivity();
                Objects.requireNonNull(fragmentActivity);
                // The alert uses GuestUserClickListener type 2, so acting on it calls goBack.
                ScmAlertDialog.DialogHelper.showDialog(dialogHelper, localizedString, fragmentActivity, null, false, null,
                        new GuestUserClickListener(inviteUserFragment, 2), null, null, null, null, false, 2012);
                return;
            }
            default: {
                final InviteUserFragment inviteUserFragment2 = this.fragment;
                // The value must be a ResultEvent or null; a null value throws at the code read
                // just below.
                final ResultEvent resultEvent = (ResultEvent) obj;
                inviteUserFragment2.dismissDialog();
                final int code = resultEvent.code;
                // The checks nest in order: 102 or 103 gives a snackbar, 105 the no-connection
                // dialog, and 401 session expired. Anything else, such as 500, gets the failure
                // sheet.
                if (code != 102 && code != 103) {
                    if (code != 105) {
                        if (code != 401) {
                            final SuccessArgsBuilder successArgsBuilder = new SuccessArgsBuilder();
                            successArgsBuilder.statusIconCode = StringResolver.getString(R.string.scm_failure);
                            // Reading the failure colour needs a context, so a detached fragment
                            // throws here.
                            final Context context2 = inviteUserFragment2.getContext();
                            Objects.requireNonNull(context2);
                            successArgsBuilder.setStatusColor(context2.getColor(R.color.scm_failure_color));
                            successArgsBuilder.setTransactionStatusLabel(inviteUserFragment2.getLocalizedString(R.string.ML_FAILURE));
                            // The server's message becomes the sheet's text, so a null message
                            // leaves the sheet without one.
                            successArgsBuilder.setTransactionMessage(resultEvent.message);
                            final Bundle bundle = successArgsBuilder.build();
                            // The sheet is shown through the child fragment manager, so it is tied
                            // to this fragment.
                            SuccessDialogFragment.Companion.show(inviteUserFragment2.getChildFragmentManager(), bundle, new SettingsProvider(), null);
                        } else {
                            final ScmAlertDialog.DialogHelper dialogHelper = ScmAlertDialog.helper;
                            final FragmentActivity activity = inviteUserFragment2.getActivity();
                            Objects.requireNonNull(activity);
                            dialogHelper.showSessionExpired(activity);
                        }
                    } else {
                        // RefreshTrigger keeps the fragment and the failed event so the retry can
                        // act on that event.
                        inviteUserFragment2.showNoConnectionDialog(new RefreshTrigger(inviteUserFragment2, resultEvent));
                    }
                } else {
                    final FragmentActivity activity = inviteUserFragment2.getActivity();
                    // With no activity the retry snackbar is skipped, and only the dialog
                    // dismissal takes place.
                    if (activity != null) {
                        final SnackbarHelper.Companion companion = SnackbarHelper.Companion;
                        final String message = resultEvent.message;
                        // The retry label comes from the application's resources rather than the
                        // fragment's context.
                        final String string = GlobalAccess.getGlobalApplication().getResources().getString(R.string.retry);
                        // RetryAction gets the fragment and the failed event, so a retry can act
                        // on the event that failed.
                        SnackbarHelper.Companion.showOnActivity(companion, activity, message, -2, string,
                                new RetryAction(inviteUserFragment2, resultEvent, 19), null, null, 0, 224);
                    }
                }
                return;
            }
        }
    }
}

/*
 * Handles the profile view model's update result and its generic result events. Action 0 shows a
 * String message in an alert whose button is handled by ActionClickListener3. Any other action
 * takes a ResultEvent and picks a reaction from its level: 102 or 103 give a snackbar with a retry
 * button, 105 opens the fragment's no-connection dialog, and any other level shows the event
 * message in a plain alert. Every path hides the loader first.
 */
package app.profile2;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.pelnelio.scm.application.GlobalAccess;
import com.sus.scm_cosd.R;

import checks.Preconditions;
import common.AlertDialogInterface;
import app.common.SnackbarHelper;
import app.ui.ActionClickListener3;
import app.response2.ResultEvent;
import ui.decor.RetryAction;

public final class AccountMessageObserver implements Observer {
    public final int action;
    public final ProfileFragment kind;

    public AccountMessageObserver(ProfileFragment profileFragment, int n) {
        this.action = n;
        this.kind = profileFragment;
    }

    @Override
    public final void onChanged(Object o) {
        switch (this.action) {
            case 0: {
                ProfileFragment profileFragment = this.kind;
                // This branch matches AccountListObserver's default branch, so both observers show
                // String results the same way.
                String message = (String) o;
                Preconditions.checkParameter(profileFragment, "this$0");
                profileFragment.hideLoader();
                Preconditions.checkExpression(message, "it");
                FragmentActivity activity = profileFragment.getActivity();
                if (activity != null) {
                    AlertDialogInterface.DialogHelper.show(AlertDialogInterface.INSTANCE, message, activity, null, false, null,
                            new ActionClickListener3(profileFragment, 4), null, null, null, null, false, 2012);
                }
                return;
            }
            default: {
                ProfileFragment profileFragment = this.kind;
                ResultEvent event = (ResultEvent) o;
                Preconditions.checkParameter(profileFragment, "this$0");
                profileFragment.hideLoader();
                int level = event.level;
                // Worked trace: level 105 passes this test, fails the next one and opens the
                // no-connection dialog. Level 104 passes both and gets the plain alert. Level 102
                // goes straight to the snackbar branch.
                if (level != 102 && level != 103) {
                    if (level != 105) {
                        FragmentActivity activity = profileFragment.getActivity();
                        if (activity != null) {
                            AlertDialogInterface.DialogHelper.show(AlertDialogInterface.INSTANCE, event.message, activity, null,
                                    false, null, null, null, null, null, null, false, 2044);
                        }
                    } else {
                        // ProfileRefreshCallback keeps the whole event, so a retry from the dialog
                        // replays the request named by the event's title.
                        profileFragment.showNoConnectionDialog(new ProfileRefreshCallback(profileFragment, event));
                    }
                } else {
                    // Codes 102 and 103 offer a retry through a snackbar.
                    FragmentActivity activity = profileFragment.getActivity();
                    if (activity != null) {
                        SnackbarHelper.Companion companion = SnackbarHelper.companion;
                        String message = event.message;
                        // The retry label is read from the application context's resources, which
                        // does not depend on the fragment's own context.
                        String string = GlobalAccess.getGlobalAppContext().getResources().getString(R.string.retry);
                        Preconditions.checkExpression(string, "GlobalAccess.getGlobalAp\u2026esources.getString(resId)");
                        // The fragment and the failed event are both handed to RetryAction for the
                        // snackbar button.
                        SnackbarHelper.Companion.showOnActivity(companion, activity, message, -2, string,
                                new RetryAction(profileFragment, event, 1), null, null, 0, 224);
                    }
                }
                return;
            }
        }
    }
}

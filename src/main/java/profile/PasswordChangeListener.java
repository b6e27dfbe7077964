/*
 * Runs after a successful password change. It closes the dialog, saves the new password in session
 * prefs and updates the row with the row's maxLength. If the fragment is still attached, it then
 * starts the login screen in a cleared task and may show the app rating prompt for the current
 * user. The order matters: the stored password and the row change before the activity is replaced.
 */
package profile;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.DialogFragment;

import app.common.CommonHelper;
import app.common.SessionManager;
import app.common.ViewUtilsKt;
import app.passwordui.ChangePasswordDialog;
import checks.Preconditions;
import com.pelnelio.scm.module.login.view.LoginActivity;
import maintenance.UserAccount;
import prefs.SessionPrefs;
import profile2.FormField;

public final class PasswordChangeListener implements ChangePasswordDialog.PasswordChangeListener {

    public final MyProfileFragment fragment;
    public final FormField item;

    public PasswordChangeListener(MyProfileFragment fragment, FormField item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void onPasswordChanged(String newPassword, DialogFragment dialog) {
        Preconditions.checkNotNullParameter(newPassword, "newPassword");
        dialog.dismiss();
        SessionPrefs.saveValue("password", newPassword, null, 4);
        fragment.updateListItem(newPassword, item.maxLength, "");
        // getActivity returns null once the fragment is detached; in that case the password is
        // still saved, but no login screen or rating prompt appears.
        Context context = fragment.getActivity();
        if (context != null) {
            UserAccount loginData = SessionManager.getLoginData();
            String userId;
            if (loginData == null) {
                userId = null;
            } else {
                userId = loginData.getUserId();
            }
            // With no login data the user id starts out as null, and it is passed through
            // trimToEmpty before reaching the rating prompt.
            userId = ViewUtilsKt.trimToEmpty(userId);
            Intent intent = new Intent(context, LoginActivity.class);
            // NEW_TASK together with CLEAR_TASK ends the current task, so Back from the login
            // screen cannot return to the profile.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
            CommonHelper.helper.showAppRatingIfNeeded((android.app.Activity) context, 4, userId);
        }
    }
}

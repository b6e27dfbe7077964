/*
 * Handles several login-screen callbacks for one LoginActivity: credential validation, a
 * registration link, module list taps and the forced password change. A successful validation
 * copies the user name and the chosen password into the activity's userName and password fields.
 * It then shows a blank-field alert or dispatches LOGIN_AUTH_TAG, and LoginResultObserver later
 * reads those fields. After a forced change, the new password is stored and the login screen
 * restarts in a fresh task.
 */
package app.help.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import checks.Preconditions;
import com.pelnelio.scm.module.login.view.LoginActivity;
import com.pelnelio.scm.module.registration.view.RegistrationActivity;
import com.pelnelio.scm.module.services.view.ServiceActivity;
import com.sus.scm_cosd.R;
import app.common.ScmAlertDialog;
import app.common.SessionManager;
import common.StringExtensions;
import navigation.Navigator;
import app.inputs.ValidatedTextInput;
import app.spans.LinkSpans;
import app.menu.NavItem;
import app.passwordui.ChangePasswordDialog;
import prefs.Preferences;
import strings.StringResolver;
import app.password.PasswordValidator;

import java.util.List;

public final class LoginActionListener implements ChangePasswordDialog.PasswordChangeListener, PasswordValidator.ValidationListener, LinkSpans.LinkClickListener, ModuleListAdapter.ModuleClickListener {
    public final LoginActivity activity;

    public LoginActionListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override // app.passwordui.ChangePasswordDialog.PasswordChangeListener
    public void onPasswordChanged(String str, DialogFragment dialogFragment) {
        Preconditions.checkNotNullParameter(str, "newPassword");
        dialogFragment.dismiss();
        SessionManager sessionManager = SessionManager.INSTANCE;
        // Uses the same secure "password" key that LoginResultObserver writes after a login, so
        // the saved value stays in step with the new password.
        Preferences.putSecure("password", str, null, 4);
        Context context = this.activity;
        if (context != null) {
            LoginActivity.Launcher launcher = LoginActivity.companion;
            Intent intent = new Intent(context, LoginActivity.class);
            // NEW_TASK combined with CLEAR_TASK drops the existing activity stack, so the user
            // starts again on a single new login screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }
    }

    @Override // app.spans.LinkSpans.LinkClickListener
    public void onSpanClick(View view) {

        Preconditions.checkNotNullParameter(view, "widget");
        Activity activity = this.activity;
        RegistrationActivity.Companion companion = RegistrationActivity.Companion;
        Preconditions.checkNotNullParameter(activity, "context");
        Intent intent = new Intent(activity, RegistrationActivity.class);
        intent.putExtra("com.pelnelio.scm.KEY_MODULE_ID", "REG_STEP_ONE");
        activity.startActivity(intent);
    }

    @Override // app.help.ui.ModuleListAdapter.ModuleClickListener
    public void onModuleClick(NavItem navItem, int i) {
        // Only CONNECT_ME gets extra arguments, from ServiceActivity.createCallForBundle(2); every
        // other key is opened by Navigator with a null bundle.
        Bundle bundle = Preconditions.areEqual(navItem.key, "CONNECT_ME") ? ServiceActivity.createCallForBundle(2) : null;
        Navigator.companion.open(this.activity, navItem.key, bundle);
    }

    @Override // app.password.PasswordValidator.ValidationListener
    public void onValidationFailed(List list) {
        // No errors are shown here; the call only checks that the list is non-null.
        Preconditions.checkNotNullParameter(list, "errors");
    }

    @Override // app.password.PasswordValidator.ValidationListener
    public void onValidationSuccess(List list) {
        String str;
        Preconditions.checkNotNullParameter(list, "values");
        LoginActivity loginActivity = this.activity;
        ValidatedTextInput validatedTextInput = loginActivity.usernameValidator;
        String valueOf = String.valueOf(validatedTextInput != null ? validatedTextInput.getText() : null);
        // When TOUCHENABBLED and isrememberme are both true, a typed password is used if there is
        // one, and an empty field falls back to the stored secure password. Otherwise the typed
        // text is used even when it is empty. Example: a remembered biometric user leaves the
        // field blank, so Preferences.getSecure("password") is the value checked and sent.
        if (Preferences.getBoolean("TOUCHENABBLED") && Preferences.getBoolean("isrememberme")) {
            ValidatedTextInput validatedTextInput2 = this.activity.passwordValidator;
            if (StringExtensions.isNotEmpty(String.valueOf(validatedTextInput2 != null ? validatedTextInput2.getText() : null))) {
                ValidatedTextInput validatedTextInput3 = this.activity.passwordValidator;
                str = String.valueOf(validatedTextInput3 != null ? validatedTextInput3.getText() : null);
            } else {
                str = Preferences.getSecure("password");
            }
        } else {
            ValidatedTextInput validatedTextInput4 = this.activity.passwordValidator;
            str = String.valueOf(validatedTextInput4 != null ? validatedTextInput4.getText() : null);
        }
        // LoginResultObserver reads these fields after a successful login to save the credentials.
        loginActivity.userName = valueOf;
        loginActivity.password = str;
        // i counts the blank fields and str2 holds the message for a single blank one. Example: an
        // empty name alone gives i = 1 and Login_BlankUserID, and an empty password alone gives i
        // = 1 and Login_BlankPassword. When both are empty, i = 2 and the combined
        // Login_BlankIDPassword alert is shown instead.
        int i = 0;
        String str2;
        if (StringExtensions.isEmpty(valueOf)) {
            str2 = StringResolver.getString(R.string.Login_BlankUserID);
            i = 1;
        } else {
            str2 = "";
        }
        if (StringExtensions.isEmpty(loginActivity.password)) {
            i++;
            str2 = StringResolver.getString(R.string.Login_BlankPassword);
        }
        if (i > 0) {
            if (i == 1) {
                ScmAlertDialog.DialogHelper.show(ScmAlertDialog.helper, str2, loginActivity, null, false, null, null, null, null, null, null, false, 2044);
            } else {
                ScmAlertDialog.DialogHelper.show(ScmAlertDialog.helper, StringResolver.getString(R.string.Login_BlankIDPassword), loginActivity, null, false, null, null, null, null, null, null, false, 2044);
            }
        } else {
            // The request is dispatched only when both fields are filled. MonthChangeListener
            // handles a failed event with this tag as a special case.
            loginActivity.dispatchRequest("LOGIN_AUTH_TAG");
        }
    }
}

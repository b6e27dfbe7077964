/*
 * Connects biometric prompt results and a help link to the login screen. A successful scan sets
 * the LoginActivity's isPending flag and clicks its login button, so the usual login path runs and
 * LoginResultObserver can switch biometric login on. Disabling touch ID clears the stored flag and
 * password. A link tap opens login help with help type 2.
 */
package app.help.ui;

import android.view.View;

import androidx.biometric.BiometricPrompt;

import biometric.BiometricCallback;
import checks.Preconditions;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.module.login.view.LoginActivity;
import com.pelnelio.scm.module.loginhelp.view.LoginHelpActivity;
import com.sus.scm_cosd.R;
import app.spans.LinkSpans;
import app.loginhelp.LoginHelpFragment;
import prefs.Preferences;

public final class BiometricLoginListener implements BiometricCallback, LinkSpans.LinkClickListener {
    public final LoginActivity activity;

    public BiometricLoginListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    /**
     * A failed scan is ignored here, so preferences and the screen stay as they are.
     */
    @Override // biometric.BiometricCallback
    public void onAuthFailed() {
    }

    @Override // biometric.BiometricCallback
    public void onAuthSucceeded(BiometricPrompt.AuthenticationResult authenticationResult) {
        LoginActivity loginActivity = this.activity;
        // Must be set before the click, because LoginResultObserver reads isPending after a
        // successful login to decide whether to store TOUCHENABBLED as true.
        loginActivity.isPending = true;
        ((SCMButton) loginActivity.findCachedView(R.id.btnLogin)).performClick();
    }

    @Override // biometric.BiometricCallback
    public void onTouchIdDisabled() {
        // With the flag false and the password removed, LoginActionListener no longer falls back
        // to a stored password.
        Preferences.put("TOUCHENABBLED", Boolean.FALSE, null, 4);
        Preferences.remove("password");
    }

    @Override // app.spans.LinkSpans.LinkClickListener
    public void onSpanClick(View view) {
        Preconditions.checkNotNullParameter(view, "widget");
        LoginActivity loginActivity = this.activity;
        int i = LoginHelpFragment.DEFAULT_HELP_TYPE;
        loginActivity.startActivity(LoginHelpActivity.createIntent(LoginHelpFragment.createArguments(
2), this.activity));
    }
}

/*
 * Opens the login help screen with help type 3 when its link span is tapped. The arguments are
 * built by LoginHelpFragment, wrapped in a LoginHelpActivity intent and started from the login
 * activity.
 */
package app.help.ui;

import android.view.View;

import checks.Preconditions;
import com.pelnelio.scm.module.login.view.LoginActivity;
import com.pelnelio.scm.module.loginhelp.view.LoginHelpActivity;
import app.spans.LinkSpans;
import app.loginhelp.LoginHelpFragment;

public final class ForgotHelpLinkListener implements LinkSpans.LinkClickListener {
    public final LoginActivity activity;

    public ForgotHelpLinkListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override // app.spans.LinkSpans.LinkClickListener
    public void onSpanClick(View view) {
        // The view is only null-checked; where the tap leads depends only on the fixed help type.
        Preconditions.checkNotNullParameter(view, "widget");
        LoginActivity loginActivity = this.activity;
        int i = LoginHelpFragment.DEFAULT_HELP_TYPE;
        loginActivity.startActivity(LoginHelpActivity.createIntent(LoginHelpFragment.createArguments(
3), this.activity));
    }
}

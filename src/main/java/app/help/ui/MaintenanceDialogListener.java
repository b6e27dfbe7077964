/*
 * Handles the maintenance dialog shown from the login screen. Dismissing it resumes through
 * restoreRememberedLogin, the same call made when no maintenance is active. A link in it opens
 * login help with help type 1.
 */
package app.help.ui;

import android.view.View;

import checks.Preconditions;
import com.pelnelio.scm.module.login.view.LoginActivity;
import com.pelnelio.scm.module.loginhelp.view.LoginHelpActivity;
import app.spans.LinkSpans;
import app.loginhelp.LoginHelpFragment;
import maintenance2.MaintenanceDialog;

public final class MaintenanceDialogListener implements MaintenanceDialog.OnDismissListener, LinkSpans.LinkClickListener {
    public final LoginActivity activity;

    public MaintenanceDialogListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override // app.spans.LinkSpans.LinkClickListener
    public void onSpanClick(View view) {
        Preconditions.checkNotNullParameter(view, "widget");
        LoginActivity loginActivity = this.activity;
        int i = LoginHelpFragment.DEFAULT_HELP_TYPE;
        loginActivity.startActivity(LoginHelpActivity.createIntent(LoginHelpFragment.createArguments(
1), this.activity));
    }

    /**
     * Restoring the remembered login waits for this dismissal and does not run while the dialog is
     * showing.
     */
    @Override // maintenance2.MaintenanceDialog.OnDismissListener
    public void onDismiss() {
        LoginActivity loginActivity = this.activity;
        LoginActivity.Launcher launcher = LoginActivity.companion;
        loginActivity.restoreRememberedLogin();
    }
}

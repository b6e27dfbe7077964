/*
 * Retry handler for the no-connection dialog. It resends the login-help request with the e-mail,
 * account number and comments saved by the last submitLoginHelp call, in the fragment's current
 * mode.
 */
package app.loginhelp;

import maintenance2.NoConnectionDialog;

public final class SubmitOnSuccessListener implements NoConnectionDialog.RetryListener {
    public final LoginHelpFragment fragment;

    public SubmitOnSuccessListener(LoginHelpFragment loginHelpFragment) {
        this.fragment = loginHelpFragment;
    }

    @Override
    public void onRetry() {
        LoginHelpFragment loginHelpFragment = this.fragment;
        loginHelpFragment.submitLoginHelp(loginHelpFragment.emailAddress, loginHelpFragment.accountNumber,
                loginHelpFragment.commentMessage);
    }
}

/*
 * Retries a failed login-screen request from the no-connection dialog by dispatching the failed
 * event's tag again on the LoginActivity.
 */
package app.help.ui;

import checks.Preconditions;
import com.pelnelio.scm.module.login.view.LoginActivity;
import maintenance2.NoConnectionDialog;
import app.response2.ResultEvent;

public final class ErrorRetryListener implements NoConnectionDialog.RetryListener {
    public final LoginActivity activity;
    public final ResultEvent error;

    public ErrorRetryListener(LoginActivity loginActivity, ResultEvent resultEvent) {
        this.activity = loginActivity;
        this.error = resultEvent;
    }

    @Override // maintenance2.NoConnectionDialog.RetryListener
    public void onRetry() {
        LoginActivity loginActivity = this.activity;
        String str = this.error.tag;
        // The tag names the request to run again; a null tag fails this check and nothing is
        // dispatched.
        Preconditions.checkNotNull(str);
        LoginActivity.Launcher launcher = LoginActivity.companion;
        loginActivity.dispatchRequest(str);
    }
}

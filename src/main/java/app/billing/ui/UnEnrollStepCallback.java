/*
 * Retry listener for the no-connection dialog: it resends the stored event's action to
 * EnrollFragment.handleEvent, so a null or unknown action does nothing.
 */
package app.billing.ui;

import app.response2.ResultEvent;
import maintenance2.NoConnectionDialog;

public final class UnEnrollStepCallback implements NoConnectionDialog.RetryListener {
    public final EnrollFragment fragment;
    public final ResultEvent payload;

    public UnEnrollStepCallback(EnrollFragment enrollFragment, ResultEvent resultEvent) {
        this.fragment = enrollFragment;
        this.payload = resultEvent;
    }

    @Override
    public void onRetry() {
        EnrollFragment enrollFragment = this.fragment;
        Object action = this.payload.action;
        enrollFragment.handleEvent((String) action);
    }
}

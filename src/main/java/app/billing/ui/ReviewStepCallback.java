/*
 * Retry listener for the no-connection dialog: it replays the stored event's action on the
 * auto-pay step one fragment by passing it, cast to String, to onTagResult.
 */
package app.billing.ui;

import app.response2.ResultEvent;
import maintenance2.NoConnectionDialog;

public final class ReviewStepCallback implements NoConnectionDialog.RetryListener {
    public final AutoPayStepOneFragment owner;
    public final ResultEvent payload;

    public ReviewStepCallback(AutoPayStepOneFragment autoPayStepOneFragment, ResultEvent resultEvent) {
        this.owner = autoPayStepOneFragment;
        this.payload = resultEvent;
    }

    @Override
    public void onRetry() {
        AutoPayStepOneFragment autoPayStepOneFragment = this.owner;
        Object action = this.payload.action;
        autoPayStepOneFragment.onTagResult((String) action);
    }
}

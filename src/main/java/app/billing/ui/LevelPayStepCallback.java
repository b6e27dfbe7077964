/*
 * Retry listener for the no-connection dialog: it replays the failed action on the billing history
 * fragment by passing the event's action, cast to String, to handleAction.
 */
package app.billing.ui;

import app.response2.ResultEvent;
import maintenance2.NoConnectionDialog;

public final class LevelPayStepCallback implements NoConnectionDialog.RetryListener {
    public final BillingHistoryFragment model;
    public final ResultEvent payload;

    public LevelPayStepCallback(BillingHistoryFragment billingHistoryFragment, ResultEvent resultEvent) {
        this.model = billingHistoryFragment;
        this.payload = resultEvent;
    }

    @Override
    public void onRetry() {
        BillingHistoryFragment billingHistoryFragment = this.model;
        Object action = this.payload.action;
        billingHistoryFragment.handleAction((String) action);
    }
}

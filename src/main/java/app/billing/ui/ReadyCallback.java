/*
 * Replays an action after a connection retry: the fragment and event are captured at creation, and
 * onRetry passes the same event's data back to the fragment's handleAction.
 */
package app.billing.ui;

import app.response2.ResultEvent;
import maintenance2.NoConnectionDialog;

public final class ReadyCallback implements NoConnectionDialog.RetryListener {
    public final BillingHistoryFragment fragment;
    public final ResultEvent item;

    public ReadyCallback(BillingHistoryFragment billingHistoryFragment, ResultEvent resultEvent) {
        this.fragment = billingHistoryFragment;
        this.item = resultEvent;
    }

    @Override // maintenance2.NoConnectionDialog.RetryListener
    public void onRetry() {
        this.fragment.handleAction(this.item.data);
    }
}

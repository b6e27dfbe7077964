/*
 * Stores the fragment and the failed request's result event. On retry it passes the event's
 * request tag to the fragment's handleAction, which reloads the bill or requests the payment
 * extension again.
 */
package app.billing.ui;

import app.response2.ResultEvent;
import maintenance2.NoConnectionDialog;

/**
 * Re-runs the failed request when the user retries.
 */
public final class CurrentBillActionHandler implements NoConnectionDialog.RetryListener {
    public final CurrentBillFragment fragment;
    public final ResultEvent event;

    public CurrentBillActionHandler(CurrentBillFragment owner, ResultEvent evt) {
        fragment = owner;
        event = evt;
    }

    @Override
    public void onRetry() {
        fragment.handleAction(event.requestTag);
    }
}

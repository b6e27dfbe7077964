/*
 * Retry listener that passes the failed event's action string, null included, to
 * EnlistDetailFragment.handleAction unchanged.
 */
package app.efficiency2;

import app.response2.ResultEvent;
import maintenance2.NoConnectionDialog;

/**
 * Passes the retried action string to the enlist detail fragment
 */
public final class StringActionHandler implements NoConnectionDialog.RetryListener {

    public final EnlistDetailFragment fragment;
    public final ResultEvent event;

    public StringActionHandler(EnlistDetailFragment fragment, ResultEvent event) {
        this.fragment = fragment;
        this.event = event;
    }

    @Override
    public void onRetry() {
        this.fragment.handleAction(this.event.action);
    }
}

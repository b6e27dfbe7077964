package app.efficiency2;

import app.response2.ResultEvent;
import maintenance2.NoConnectionDialog;

/**
 * DrEventActionHandler
 *
 * Routes demand response event actions when a failed request is retried
 */
public final class DrEventActionHandler implements NoConnectionDialog.RetryListener {
    public final DrEventListFragment fragment;
    public final ResultEvent event;

    public DrEventActionHandler(DrEventListFragment fragment, ResultEvent event) {
        this.fragment = fragment;
        this.event = event;
    }

    @Override
    public void onRetry() {
        // Handles only "GETDRDATA" and "CAMPAIGN_OPT_IN_OUT"; other actions are ignored by
        // handleResult.
        this.fragment.handleResult(this.event.action);
    }
}

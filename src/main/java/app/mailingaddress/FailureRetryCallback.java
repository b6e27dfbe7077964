/*
 * Retry hook for the no-connection dialog: on retry it passes the failed ResultEvent's request tag
 * back to the fragment's handleRequestTag.
 */
package app.mailingaddress;

import app.response2.ResultEvent;
import maintenance2.NoConnectionDialog;

public final class FailureRetryCallback implements NoConnectionDialog.RetryListener {

    public final ServiceAccountFragment fragment;
    public final ResultEvent resultEvent;

    public FailureRetryCallback(ServiceAccountFragment fragment, ResultEvent resultEvent) {
        this.fragment = fragment;
        this.resultEvent = resultEvent;
    }

    @Override
    public void onRetry() {
        this.fragment.handleRequestTag(this.resultEvent.requestTag);
    }
}

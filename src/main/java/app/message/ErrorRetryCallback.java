/*
 * Retry hook for the no-connection dialog. It hands the failed event's requestTag back to the
 * fragment's onActionComplete, so the fragment can act again on the request that failed.
 */
package app.message;

import maintenance2.NoConnectionDialog;
import app.response2.ResultEvent;

public final class ErrorRetryCallback implements NoConnectionDialog.RetryListener {
    public final ResultEvent data;
    public final MessageDetailFragment fragment;

    public ErrorRetryCallback(MessageDetailFragment messageDetailFragment, ResultEvent resultEvent) {
        this.fragment = messageDetailFragment;
        this.data = resultEvent;
    }

    @Override
    public void onRetry() {
        this.fragment.onActionComplete(this.data.requestTag);
    }
}

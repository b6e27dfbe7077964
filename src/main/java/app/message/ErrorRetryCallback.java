package app.message;

import errors.RetryDialog;
import app.response2.ResultEvent;

public final class ErrorRetryCallback implements RetryDialog.RetryListener {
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

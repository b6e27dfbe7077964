package dynamicform;

import app.response2.ResultEvent;
import maintenance2.NoConnectionDialog;

/**
 * Replays the failed request type when the user chooses to retry.
 */
public final class RetryCallback implements NoConnectionDialog.RetryListener {
    public final DynamicFormFragment fragment;
    public final ResultEvent response;

    /**
     * Creates a callback that repeats the request of the given response.
     */
    public RetryCallback(DynamicFormFragment fragment, ResultEvent response) {
        this.fragment = fragment;
        this.response = response;
    }

    /**
     * Called when user clicks retry on no-connection dialog.
     */
    @Override
    public void onRetry() {
        this.fragment.handleRequestResult(this.response.type);
    }
}

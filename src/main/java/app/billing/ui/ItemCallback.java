/*
 * Retry hook for a no-connection dialog: it reruns the fragment's action for the failed event's
 * request tag.
 */
package app.billing.ui;

import app.response2.ResultEvent;
import maintenance2.NoConnectionDialog;

public final class ItemCallback implements NoConnectionDialog.RetryListener {
    public final AutoPayFragment2 fragment;
    public final ResultEvent item;

    public ItemCallback(AutoPayFragment2 autoPayFragment2, ResultEvent resultEvent) {
        this.fragment = autoPayFragment2;
        this.item = resultEvent;
    }

    @Override
    public void onRetry() {
        this.fragment.handleAction(this.item.requestTag);
    }
}

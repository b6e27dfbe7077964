/*
 * Retry action for the no-connection dialog: it reloads the outage fragment's data for the tag
 * held in the failed ResultEvent's title.
 */
package outage.list;

import app.response2.ResultEvent;

import maintenance2.NoConnectionDialog;

public final class RetryActionListener implements NoConnectionDialog.RetryListener {
    public final OutageFragment owner;
    public final ResultEvent result;

    public RetryActionListener(OutageFragment outageFragment, ResultEvent resultEvent) {
        this.owner = outageFragment;
        this.result = resultEvent;
    }

    @Override
    public void onRetry() {
        this.owner.loadByTag(this.result.title);
    }
}

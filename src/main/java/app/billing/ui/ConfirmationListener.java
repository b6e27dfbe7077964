/*
 * Retry hook for the no-connection dialog: when the user retries, the stored result event's tag is
 * passed back to the owning fragment's handleTagAction.
 */
package app.billing.ui;

import app.response2.ResultEvent;
import maintenance2.NoConnectionDialog;

public final class ConfirmationListener implements NoConnectionDialog.RetryListener {
    public final PayBillFragment owner;
    public final ResultEvent payload;

    public ConfirmationListener(PayBillFragment paymentConfirmationFragment, ResultEvent resultEvent) {
        this.owner = paymentConfirmationFragment;
        this.payload = resultEvent;
    }

    @Override
    public void onRetry() {
        this.owner.handleTagAction(this.payload.tag);
    }
}

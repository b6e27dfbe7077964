/*
 * Retry hook for the no-connection dialog: it keeps a result event and, when the user retries,
 * passes that event's value back to the billing query fragment's submitAction so it is submitted
 * again.
 */
package app.billing.ui;

import app.response2.ResultEvent;
import maintenance2.NoConnectionDialog;

public final class ConfirmCallback implements NoConnectionDialog.RetryListener {
    public final BillingQueryFragment owner;
    public final ResultEvent result;

    public ConfirmCallback(BillingQueryFragment billingQueryFragment, ResultEvent resultEvent) {
        this.owner = billingQueryFragment;
        this.result = resultEvent;
    }

    @Override
    public void onRetry() {
        this.owner.submitAction(this.result.value);
    }
}

/*
 * Retry hook for the no-connection dialog that re-submits pre-login authorization with the value
 * carried by the stored result event.
 */
package app.billing.ui;

import app.response2.ResultEvent;
import maintenance2.NoConnectionDialog;

public final class PaymentCallback implements NoConnectionDialog.RetryListener {
    public final ResultEvent item;
    public final PreLoginPaymentsFragment owner;

    public PaymentCallback(PreLoginPaymentsFragment preLoginPaymentsFragment, ResultEvent resultEvent) {
        this.owner = preLoginPaymentsFragment;
        this.item = resultEvent;
    }

    @Override
    public void onRetry() {
        // item.value is read when Retry is pressed, not when the callback is built.
        this.owner.submitPreLoginAuth(item.value);
    }
}

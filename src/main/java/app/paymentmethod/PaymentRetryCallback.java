/*
 * Retry hook for the no-connection dialog that PaymentStateObserver raises on result code 105.
 * onRetry passes the failed event's tag to PaymentMethodFragment.onTagResult so the fragment
 * handles that tag again.
 */
package app.paymentmethod;

import maintenance2.NoConnectionDialog;
import app.response2.ResultEvent;

public final class PaymentRetryCallback implements NoConnectionDialog.RetryListener {
    public final PaymentMethodFragment fragment;
    public final ResultEvent resultEvent;

    public PaymentRetryCallback(PaymentMethodFragment paymentMethodFragment, ResultEvent resultEvent) {
        this.fragment = paymentMethodFragment;
        this.resultEvent = resultEvent;
    }

    @Override
    public void onRetry() {
        // Only the tag is replayed. The event's code and message are dropped.
        this.fragment.onTagResult(this.resultEvent.tag);
    }
}

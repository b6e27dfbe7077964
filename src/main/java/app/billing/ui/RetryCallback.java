/*
 * Lets a no-connection dialog retry a pre-login payment request.
 */
package app.billing.ui;

import maintenance2.NoConnectionDialog;
import app.response2.ResultEvent;

public final class RetryCallback implements NoConnectionDialog.RetryListener {
    public final PreLoginPaymentsStepTwoFragment fragment;
    public final ResultEvent item;

    public RetryCallback(PreLoginPaymentsStepTwoFragment fragment, ResultEvent item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void onRetry() {
        // The event's type is sent again as the request tag, so the retry repeats the same kind of
        // call.
        this.fragment.dispatchPaymentRequest(this.item.type);
    }
}

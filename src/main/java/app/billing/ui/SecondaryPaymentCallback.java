/*
 * Retry hook for the no-connection dialog on BillPaymentStepOneFragment. Pressing Retry passes the
 * stored result event's value, read at that moment, back to handleRequestTag.
 */
package app.billing.ui;

import app.response2.ResultEvent;
import maintenance2.NoConnectionDialog;

public final class SecondaryPaymentCallback implements NoConnectionDialog.RetryListener {
    public final ResultEvent item;
    public final BillPaymentStepOneFragment owner;

    public SecondaryPaymentCallback(BillPaymentStepOneFragment billPaymentStepOneFragment, ResultEvent resultEvent) {
        this.owner = billPaymentStepOneFragment;
        this.item = resultEvent;
    }

    @Override
    public void onRetry() {
        this.owner.handleRequestTag(this.item.value);
    }
}

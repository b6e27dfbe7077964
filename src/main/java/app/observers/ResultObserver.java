/*
 * Stores an upload reply on BillingQueryFragment and then submits the query; only kind 4 is
 * handled.
 */
package app.observers;

import androidx.lifecycle.Observer;

import app.billing.ui.BillingQueryFragment;

/**
 * Observer of a screen's result; kind selects the handler.
 * 4: BillingQueryFragment's uploaded attachment (the server's reply): it is kept as the response
 * XML of the query, which is then sent.
 */
public final class ResultObserver implements Observer<Object> {

    public final Object owner;
    public final int kind;

    public ResultObserver(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        if (kind == 4) {
            BillingQueryFragment fragment = (BillingQueryFragment) owner;
            // The value, cast to String, goes into attachmentType before submitAction runs, so the
            // submission sees it; other kinds do nothing.
            fragment.attachmentType = (String) value;
            fragment.submitAction("BILLING_QUERIES");
        }
    }
}

/*
 * Reloads the payment plan when a button on an alert is tapped and this listener was made for kind
 * 1, so the fragment rebuilds its screen from a fresh load.
 */
package app.billing.ui;

import android.view.View;

/**
 * OK on the "payment plan cancelled" alert (kind 1): the plan is loaded again, so the screen shows
 * the account's current (un-enrolled) state.
 */
public final class PaymentPlanCancelListener implements View.OnClickListener {
    public final PaymentPlanFragment2 fragment;
    public final int kind;

    public PaymentPlanCancelListener(PaymentPlanFragment2 fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Any other kind makes the tap do nothing.
        if (kind == 1) {
            fragment.loadPaymentPlan();
        }
    }
}

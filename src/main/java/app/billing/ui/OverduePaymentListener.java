/*
 * Holds its fragment and a kind. A click with kind 1 calls the fragment's callback2.onNext, so
 * callback2 has to be set before the alert can be clicked; any other kind does nothing.
 */
package app.billing.ui;

import android.view.View;

/**
 * Continue on the pre-login payment's overdue-account alert (kind 1): the user has confirmed, so
 * the payment moves on to its next step.
 */
public final class OverduePaymentListener implements View.OnClickListener {
    public final PreLoginPaymentsFragment fragment;
    public final int kind;

    public OverduePaymentListener(PreLoginPaymentsFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 1) {
            fragment.callback2.onNext();
        }
    }
}

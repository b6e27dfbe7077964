/*
 * Click listener for a payment method row. It forwards the click to the adapter's listener as an
 * edit request tagged "PAYMENT_CARD_CLICK", but only when it was created with enabled set to true
 * and a non-null listener.
 */
package app.payment.adapter2;

import android.view.View;

import app.payment.PaymentMethod;
import app.payment.adapter.PaymentMethodAdapter;
import checks.Preconditions;

public final class PaymentCardClickListener implements View.OnClickListener {
    public final boolean enabled;
    public final PaymentMethodAdapter.PaymentMethodListener callback;
    public final PaymentMethod paymentMethod;

    public PaymentCardClickListener(boolean enabled, PaymentMethodAdapter.PaymentMethodListener paymentMethodListener, PaymentMethod paymentMethod) {
        this.enabled = enabled;
        this.callback = paymentMethodListener;
        this.paymentMethod = paymentMethod;
    }

    @Override
    public final void onClick(View view) {
        boolean enabled = this.enabled;
        PaymentMethodAdapter.PaymentMethodListener callback = this.callback;
        PaymentMethod paymentMethod = this.paymentMethod;
        // The payment method is checked for null on every click, even when the click is then
        // ignored.
        Preconditions.checkParameterNotNull(paymentMethod, "$paymentMethod");
        if (enabled && callback != null) {
            callback.onEditPaymentMethod(paymentMethod, "PAYMENT_CARD_CLICK");
        }
    }
}

/*
 * Callback contract for a dismissal and for events that carry a payment method.
 */
package app.listeners;

import app.payment.PaymentMethod;

public interface SyncListener {
	void onDismiss();

	void onEvent(PaymentMethod paymentMethod);
}

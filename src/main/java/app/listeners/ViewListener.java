/*
 * Callback contract for cancel, hide, show and payment-method update notifications.
 */
package app.listeners;

import app.payment.PaymentMethod;

public interface ViewListener {
	void onCancel();

	void onHide();

	void onShow();

	void onUpdate(PaymentMethod paymentMethod);
}

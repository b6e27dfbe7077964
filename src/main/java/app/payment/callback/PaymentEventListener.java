/*
 * Callback interface with separate add and remove notifications, each carrying an Attachment.
 */
package app.payment.callback;

import app.messages.Attachment;

public interface PaymentEventListener {
    void onPaymentAdded(Attachment attachment);

    void onPaymentRemoved(Attachment attachment);
}

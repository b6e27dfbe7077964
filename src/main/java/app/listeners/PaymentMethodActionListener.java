package app.listeners;

/**
 * Implemented by the screen (parent fragment or activity) that hosts the bank and card detail
 * forms; the forms keep a reference to it when attached.
 */
public interface PaymentMethodActionListener {
    /** The form was cancelled; the host closes it. */
    void onDismiss();
}

package app.listener;

/**
 * Receives one callback when the selection is dismissed.
 */
public interface AccountSelectionListenerOwner {
    void onDismiss();
}

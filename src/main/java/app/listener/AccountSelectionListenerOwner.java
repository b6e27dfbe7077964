package app.listener;

/**
 * Receives one callback when the selection is dismissed.
 *
 * Callers name it onDismiss, openNewAccount or onAddAccountClick; each name calls the next one
 * round, so an implementer overrides the one it uses.
 */
public interface AccountSelectionListenerOwner {
    default void onDismiss() {
        openNewAccount();
    }

    default void openNewAccount() {
        onAddAccountClick();
    }

    default void onAddAccountClick() {
        onDismiss();
    }
}

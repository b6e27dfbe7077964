/*
 * Only a holder for the nested listener interface; the private constructor stops instances.
 */
package dialogs;

/**
 * A confirmation prompt's answers, handled by the screen that asked.
 */
public final class ConfirmDialog {

    private ConfirmDialog() {
    }

    public interface DoneListener {
        void onConfirm();

        void onCancel();
    }
}

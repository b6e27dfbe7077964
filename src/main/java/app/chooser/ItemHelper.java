/*
 * Callback with a single onCancel, which dialogs call when a selection is cancelled.
 */
package app.chooser;

public interface ItemHelper {
    void onCancel();
}

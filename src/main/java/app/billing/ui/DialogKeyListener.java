/*
 * Intercepts key events on two kinds of dialog and, when Back is released, notifies the dialog's
 * listener that the choice was cancelled. Kind 0 expects an EditPaymentDetailsDialog and any other
 * kind expects a SelectionOptionDialog.
 */
package app.billing.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

import app.chooser.ItemHelper;
import app.click.SelectionOptionDialog;
import app.ui.StatusBarDialogFragment;

public final class DialogKeyListener implements DialogInterface.OnKeyListener {
    public final int kind;
    /**
     * Typed as Object and filled from the common dialog base. onKey casts it to the subclass its
     * kind expects, throwing ClassCastException on a mismatch.
     */
    public final Object owner;

    public DialogKeyListener(StatusBarDialogFragment dialogFragment, int i10) {
        this.kind = i10;
        this.owner = dialogFragment;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int i10, KeyEvent keyEvent) {
        switch (this.kind) {
            case 0:
                EditPaymentDetailsDialog dialog = (EditPaymentDetailsDialog) this.owner;
                checks.Preconditions.checkNotNullParameter(dialog, "this$0");
                // Back arrives as a down event and an up event; testing for ACTION_UP makes the
                // cancel callback fire once per press.
                if (i10 == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    ItemHelper itemHelper = dialog.itemHelper;
                    if (itemHelper != null) {
                        itemHelper.onCancel();
                        break;
                    }
                }
                break;
            default:
                SelectionOptionDialog optionDialog = (SelectionOptionDialog) this.owner;
                checks.Preconditions.checkNotNullParameter(optionDialog, "this$0");
                if (i10 == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    SelectionOptionDialog.OnOptionSelectedListener onOptionSelectedListener = optionDialog.getListener();
                    if (onOptionSelectedListener != null) {
                        onOptionSelectedListener.onCancel();
                        break;
                    }
                }
                break;
        }
        // Always false, so the dialog's own key handling, such as dismissing on Back, still runs
        // after the callback.
        return false;
    }
}

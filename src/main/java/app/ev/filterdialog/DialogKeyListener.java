/*
 * Handles key events for two kinds of item-selection screens, chosen by type: type 0 treats the
 * owner as an ItemSelectionFilterDialog, and any other value treats it as an
 * ItemSelectionFragment. In both cases, releasing the back key cancels through the owner's
 * ItemHelper if it has one, and the event is never consumed.
 */
package app.ev.filterdialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

import app.chooser.ItemHelper;

import app.selection.ItemSelectionFragment;

import app.ui.StatusBarDialogFragment;

import checks.Preconditions;

public final class DialogKeyListener implements DialogInterface.OnKeyListener {

    /**
     * Picks the owner's class in onKey. The owner must be an ItemSelectionFilterDialog when this
     * is 0 and an ItemSelectionFragment otherwise, or the cast throws ClassCastException.
     */
    public final int type;
    public final Object owner;

    public DialogKeyListener(StatusBarDialogFragment dialogFragment, int i) {
        this.type = i;
        this.owner = dialogFragment;
    }

    @Override // android.content.DialogInterface.OnKeyListener
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent keyEvent) {
        switch (this.type) {
            case 0:
                ItemSelectionFilterDialog itemSelectionFilterDialog = (ItemSelectionFilterDialog) this.owner;
                Preconditions.checkParameter(itemSelectionFilterDialog, "this$0");
                // Only the ACTION_UP half of a back press acts, so one press gives one onCancel
                // and not two.
                if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    ItemHelper itemHelper = itemSelectionFilterDialog.getActionBar();
                    if (itemHelper != null) {
                        itemHelper.onCancel();
                    }
                }
                // Returning false leaves the event unconsumed, so the dialog's own back handling
                // still runs.
                return false;
            default:
                ItemSelectionFragment itemSelectionFragment = (ItemSelectionFragment) this.owner;
                int i = ItemSelectionFragment.NO_FLAG;
                Preconditions.checkParameter(itemSelectionFragment, "this$0");
                if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    ItemHelper itemHelper2 = itemSelectionFragment.getListener();
                    if (itemHelper2 != null) {
                        itemHelper2.onCancel();
                    }
                }
                return false;
        }
    }
}

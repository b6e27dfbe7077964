/*
 * Reports a back-key press on one of three selection dialogs to that dialog's ItemHelper as a
 * cancel. type picks the class the stored fragment is cast to: 0 is ItemSelectionDialogFragment, 1
 * is ItemSelectionDialogFragment2, and any other value is OptionSelectionDialog.
 */
package app.chooser;

import android.content.DialogInterface;
import android.view.KeyEvent;

import app.search.OptionSelectionDialog;
import app.ui.StatusBarDialogFragment;
import checks.Preconditions;

public final /* synthetic */ class KeyListener implements DialogInterface.OnKeyListener {
    public final /* synthetic */ int type;
    /**
     * Stored under its base type, StatusBarDialogFragment, and each branch casts it to the class
     * its type expects.
     */
    public final /* synthetic */ Object fragment;

    public /* synthetic */ KeyListener(StatusBarDialogFragment statusBarDialogFragment, int oldItemPosition) {
        this.type = oldItemPosition;
        this.fragment = statusBarDialogFragment;
    }

    @Override // android.content.DialogInterface.OnKeyListener
    public final boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        switch (this.type) {
            case 0:
                ItemSelectionDialogFragment itemSelectionDialogFragment = (ItemSelectionDialogFragment) this.fragment;
                Preconditions.checkNotNullParameter(itemSelectionDialogFragment, "this$0");
                // Key code 4 is KEYCODE_BACK. Checking only ACTION_UP means one press calls
                // onCancel once, not once for key down and again for key up. A dialog with no
                // callback is skipped.
                if (i == 4 && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    ItemHelper itemHelper = itemSelectionDialogFragment.callback;
                    if (itemHelper != null) {
                        itemHelper.onCancel();
                    }
                }
                // Returning false leaves the event unconsumed, so the dialog's own back handling
                // still runs; the same holds in every branch.
                return false;
            case 1:
                ItemSelectionDialogFragment2 itemSelectionDialogFragment2 = (ItemSelectionDialogFragment2) this.fragment;
                Preconditions.checkNotNullParameter(itemSelectionDialogFragment2, "this$0");
                if (i == 4 && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    ItemHelper itemHelper2 = itemSelectionDialogFragment2.callback;
                    if (itemHelper2 != null) {
                        itemHelper2.onCancel();
                    }
                }
                return false;
            default:
                OptionSelectionDialog optionSelectionDialog = (OptionSelectionDialog) this.fragment;
                Preconditions.checkNotNullParameter(optionSelectionDialog, "this$0");
                if (i == 4 && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    ItemHelper itemHelper3 = optionSelectionDialog.dataHelper;
                    if (itemHelper3 != null) {
                        itemHelper3.onCancel();
                    }
                }
                return false;
        }
    }
}

/*
 * Dialog key listener shared through one INSTANCE; it returns false for every key, so it never
 * consumes a key event and the dialog's default handling continues.
 */
package app.billing.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class PassThroughKeyListener implements DialogInterface.OnKeyListener {
    public static final PassThroughKeyListener INSTANCE = new PassThroughKeyListener();

    public PassThroughKeyListener() {
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        int hostValue = KeyDialogHost.DEFAULT_INT;
        return false;
    }
}

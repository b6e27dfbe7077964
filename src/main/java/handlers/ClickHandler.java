/*
 * Dispatches a button click by kind, casting owner to the type that kind's action needs. Only kind
 * 27 has an action.
 */
package handlers;

import android.view.View;

import app.message.AttachmentSheetController;

/**
 * Click of a button whose action is chosen by kind; owner is what the action works on.
 * 27: Cancel on the message sheet closes it through its callbacks.
 */
public final class ClickHandler implements View.OnClickListener {
    public final Object owner;
    public final int kind;

    public ClickHandler(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 27:
                // A null owner makes the click do nothing. A non-null owner must implement the
                // sheet's Callbacks, or the cast throws.
                if (owner != null) {
                    ((AttachmentSheetController.Callbacks) owner).dismiss();
                }
                break;
            // Any other kind ignores the click.
            default:
        }
    }
}

/*
 * Dispatches three detail-screen clicks by action. Action 0 calls onActionClick and 1 closes the
 * screen, which is what the error alert's button uses. Any other value collapses the attachment
 * sheet.
 */
package app.message;

import android.view.View;

public final class MessageClickListener implements View.OnClickListener {

    public final int action;
    public final MessageDetailFragment fragment;

    public MessageClickListener(MessageDetailFragment messageDetailFragment, int action) {
        this.action = action;
        this.fragment = messageDetailFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                this.fragment.onActionClick();
                return;
            case 1:
                this.fragment.closeScreen();
                return;
            default: {
                AttachmentSheetController attachmentSheet = this.fragment.attachmentSheet;
                if (attachmentSheet != null) {
                    // collapse sets isDismissing first, so the slide handler lets this close
                    // through.
                    attachmentSheet.collapse();
                }
                return;
            }
        }
    }
}

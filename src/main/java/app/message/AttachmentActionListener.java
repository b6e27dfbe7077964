/*
 * Bridges attachment-row events back to the attachment sheet. An added item is forwarded to the
 * sheet's Callbacks as a selection. A removed item is taken out of the sheet's attachment list,
 * and then the adapter and the "add attachment" label are refreshed.
 */
package app.message;

import attachments.AttachmentAdapter;
import kotlin.jvm.internal.Intrinsics;
import app.payment.callback.PaymentEventListener;
import app.messages.Attachment;

public final class AttachmentActionListener implements PaymentEventListener {
    public final AttachmentSheetController controller;

    public AttachmentActionListener(AttachmentSheetController attachmentSheetController) {
        this.controller = attachmentSheetController;
    }

    @Override
    public void onPaymentAdded(Attachment attachment) {
        // Callbacks is null until the sheet has been shown once, and in that case the selection is
        // dropped.
        AttachmentSheetController.Callbacks callbacks = this.controller.callbacks;
        if (callbacks != null) {
            callbacks.onAttachmentSelected(attachment);
        }
    }

    @Override
    public void onPaymentRemoved(Attachment attachment) {
        // The index is read before removal because notifyItemRemoved needs the position the row
        // had. An item that is not in the list (-1) is ignored.
        int indexOf = this.controller.attachments.indexOf(attachment);
        if (indexOf != -1) {
            this.controller.attachments.remove(attachment);
            AttachmentAdapter attachmentAdapter = this.controller.attachmentsAdapter;
            if (attachmentAdapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("attachmentsAdapter");
                throw null;
            }
            attachmentAdapter.notifyItemRemoved(indexOf);
            this.controller.updateAttachmentLabel();
        }
    }
}

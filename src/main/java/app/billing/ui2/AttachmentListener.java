/*
 * Callback for attachment rows, with one method for a remove request and one for a row selection.
 */
package app.billing.ui2;

import app.messages.Attachment;

public interface AttachmentListener {
    void onAttachmentRemoved(Attachment attachment);

    void onAttachmentSelected(Attachment attachment);
}

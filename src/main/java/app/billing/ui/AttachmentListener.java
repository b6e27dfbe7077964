package app.billing.ui;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.billing.ui2.AttachmentCallback;
import app.messages.Attachment;
import checks.Preconditions;
import services.AttachmentViewer;

public final class AttachmentListener implements AttachmentCallback {
    public final BillingQueryFragment fragment;

    public AttachmentListener(BillingQueryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void openAttachment(Attachment attachment) {
        AttachmentViewer viewer = AttachmentViewer.INSTANCE;
        FragmentActivity activity = this.fragment.getActivity();
        Preconditions.checkNotNull(activity);
        viewer.show(attachment, activity);
    }

    @Override
    public void removeAttachment(Attachment attachment) {
        // An attachment not in the list is ignored, so a repeated remove does nothing.
        int pos = this.fragment.attachments.indexOf(attachment);
        if (pos != -1) {
            this.fragment.attachments.remove(pos);
            RecyclerView.Adapter adapter = this.fragment.attachmentAdapter;
            if (adapter != null) {
                // The adapter is notified at the same index the item was removed from; the list
                // must be changed first.
                adapter.notifyItemRemoved(pos);
                this.fragment.updateAttachmentLabel();
            } else {
                // Reaching this means the adapter was never set up; it throws instead of leaving
                // the list and view out of step.
                Preconditions.throwUninitializedPropertyAccessException("attachmentAdapter");
                throw null;
            }
        }
    }
}

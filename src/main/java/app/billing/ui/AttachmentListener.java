/*
 * Handles taps on attachment rows in a billing query fragment. Selecting an attachment opens it
 * through the Navigator in the fragment's activity. Removing one deletes it from the fragment's
 * attachments list, tells the adapter which row went, and refreshes the attachment label.
 */
package app.billing.ui;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.messages.Attachment;
import checks.Preconditions;
import navigation.Navigator;

/**
 * This class implements the interface of the same simple name from the ui2 package.
 */
public final class AttachmentListener implements app.billing.ui2.AttachmentListener {
    public final BillingQueryFragment fragment;

    public AttachmentListener(BillingQueryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAttachmentSelected(Attachment attachment) {
        FragmentActivity activity = this.fragment.getActivity();
        Preconditions.checkNotNull(activity);
        Navigator.openAttachment(attachment, activity);
    }

    @Override
    public void onAttachmentRemoved(Attachment attachment) {
        // The lookup uses indexOf, so the first equal element is the one removed; an attachment
        // not in the list changes nothing.
        int pos = this.fragment.attachments.indexOf(attachment);
        if (pos != -1) {
            this.fragment.attachments.remove(pos);
            RecyclerView.Adapter adapter = this.fragment.attachmentAdapter;
            if (adapter != null) {
                // The view is told the exact position, so only that row is animated away; the
                // label is then refreshed from the shortened list.
                adapter.notifyItemRemoved(pos);
                this.fragment.updateAttachmentLabel();
            } else {
                // Removing an attachment before the adapter is set throws instead of leaving the
                // list and the view out of step.
                Preconditions.throwUninitializedPropertyAccessException("attachmentAdapter");
                throw null;
            }
        }
    }
}

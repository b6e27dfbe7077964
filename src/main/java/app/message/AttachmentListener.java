/*
 * Bridges attachment events to the new-message fragment. The "added" callback opens the given
 * attachment in the host activity. The "removed" callback deletes it from the fragment's list and
 * refreshes both the list view and its label.
 */
package app.message;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.payment.callback.PaymentEventListener;
import checks.Preconditions;
import app.messages.Attachment;
import navigation.Navigator;

public final class AttachmentListener implements PaymentEventListener {
   public final NewMessageFragment fragment;

   public AttachmentListener(NewMessageFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onPaymentAdded(Attachment payments) {
      Navigator viewer = Navigator.INSTANCE;
      FragmentActivity activity = this.fragment.getActivity();
      // Fails when the fragment is detached, because opening the attachment needs an activity.
      Preconditions.checkNotNull(activity);
      viewer.openAttachment(payments, activity);
   }

   @Override
   public void onPaymentRemoved(Attachment attachment) {
      int index = this.fragment.attachments.indexOf(attachment);
      // An attachment not found in the list is ignored. The index is read before removal, so the
      // adapter is told exactly which row went away.
      if (index != -1) {
         this.fragment.attachments.remove(index);
         RecyclerView.Adapter<?> adapter = this.fragment.attachmentAdapter;
         if (adapter == null) {
            Preconditions.throwUninitializedPropertyAccessException("attachmentAdapter");
            throw null;
         }

         adapter.notifyItemRemoved(index);
         this.fragment.refreshAttachmentLabel();
      }

   }
}

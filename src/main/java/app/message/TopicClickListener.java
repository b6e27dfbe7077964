/*
 * Click handler for the new-message screen in which kind picks the action. Kind 0 hides the
 * keyboard and shows a titled topic picker built from the fragment's menu items, item listener and
 * current selection. Any other kind sets up the attachment list if it is not yet set up, then
 * opens the attachment picker.
 */
package app.message;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sus.scm_cosd.R;

import attachments.AttachmentAdapter;
import app.payment.callback.PaymentEventListener;
import app.chooser.ItemSelectionDialogFragment2;
import app.common.ViewUtilsKt;
import checks.Preconditions;
import strings.StringResolver;

public final class TopicClickListener implements View.OnClickListener {
   public final int kind;
   public final NewMessageFragment fragment;

   public TopicClickListener(NewMessageFragment fragment, int kind) {
      this.kind = kind;
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      switch (this.kind) {
         case 0: {
            NewMessageFragment fragment = this.fragment;
            Preconditions.checkNotNullParameter(fragment, "this$0");
            // Keyboard hiding is skipped when the container view is not found.
            CoordinatorLayout container = (CoordinatorLayout) fragment.findViewCached(R.id.container);
            if (container != null) {
               view.getContext();
               ViewUtilsKt.hideKeyboard(container);
            }

            ItemSelectionDialogFragment2.Builder builder = new ItemSelectionDialogFragment2.Builder();
            builder.setTitle(StringResolver.getString(R.string.ML_SELECT_TOPIC));
            // The picker reports choices through the fragment's item listener, and selectedItem is
            // handed in as the current choice.
            builder.setItems(fragment.menuItems, fragment.itemListener, fragment.selectedItem, null);
            FragmentManager childFragmentManager = fragment.getChildFragmentManager();
            Preconditions.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
            // Showing the picker through the child fragment manager ties the dialog to this
            // fragment rather than to the activity.
            builder.show(childFragmentManager);
            return;
         }
         default: {
            NewMessageFragment fragment = this.fragment;
            Preconditions.checkNotNullParameter(fragment, "this$0");
            // The attachment list is set up on first use
            if (fragment.attachmentAdapter == null) {
               // The layout manager is set only if the recycler view exists; its context is looked
               // up again through the view cache.
               RecyclerView attachmentsView = (RecyclerView) fragment.findViewCached(R.id.rcvAttachments);
               if (attachmentsView != null) {
                  attachmentsView.setLayoutManager(new LinearLayoutManager(((RecyclerView) fragment.findViewCached(R.id.rcvAttachments))
                          .getContext()));
               }

               // The adapter shares the fragment's attachments list, so any removal from that list
               // must be followed by an adapter notification. The fragment's view model value
               // serves as the event listener.
               fragment.attachmentAdapter = new AttachmentAdapter(fragment.attachments, (PaymentEventListener) fragment.viewModel.getValue(), false, 4);
               RecyclerView attachmentsList = (RecyclerView) fragment.findViewCached(R.id.rcvAttachments);
               if (attachmentsList != null) {
                  AttachmentAdapter adapter = fragment.attachmentAdapter;
                  if (adapter == null) {
                     Preconditions.throwUninitializedPropertyAccessException("attachmentAdapter");
                     throw null;
                  }

                  attachmentsList.setAdapter(adapter);
               }
            }

            // This runs on every tap, so the setup above happens once while the picker opens each
            // time.
            fragment.showAttachmentPicker(fragment);
            return;
         }
      }
   }
}

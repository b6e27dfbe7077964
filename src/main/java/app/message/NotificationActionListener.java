/*
 * Retry handler for the no-connection dialog that repeats the request named by the event title. A
 * failed fetch reloads the messages. A failed update sends the selected message ids to be saved
 * again. Any other title does nothing.
 */
package app.message;

import java.util.Collection;
import java.util.Iterator;

import org.json.JSONArray;

import androidx.fragment.app.FragmentActivity;

import app.common.ScmAlertDialog;
import maintenance2.NoConnectionDialog;
import checks.Preconditions;
import app.messages.Message;
import notifications.NotificationsViewModel;
import app.response2.ResultEvent;

public final class NotificationActionListener implements NoConnectionDialog.RetryListener {
   public final ResultEvent event;
   public final MessagingFragment fragment;

   public NotificationActionListener(ResultEvent event, MessagingFragment fragment) {
      this.event = event;
      this.fragment = fragment;
   }

   @Override
   public void onRetry() {
      String title = this.event.title;
      if (Preconditions.areEqual(title, "GET_NOTIFICATIONS")) {
         this.fragment.loadMessages();
      } else {
         if (Preconditions.areEqual(title, "UPDATE_NOTIFICATIONS_DETAIL")) {
            Collection<Message> selected = this.fragment.allItems;
            // With no messages selected, the user is asked to pick some and no request is sent.
            if (selected == null || selected.isEmpty()) {
               ScmAlertDialog.DialogHelper helper = ScmAlertDialog.helper;
               FragmentActivity activity = this.fragment.getActivity();
               Preconditions.checkNotNull(activity);
               ScmAlertDialog.DialogHelper.show$default(helper, "Please select message(s).", activity, null, false, null, null, null, null, null, null,
                       false, 2044);
               return;
            }

            // Ids are collected into a JSON array in the selection's iteration order, one entry
            // per selected message.
            JSONArray messageIds = new JSONArray();
            Iterator<Message> iterator = this.fragment.allItems.iterator();
            while (iterator.hasNext()) {
               messageIds.put(iterator.next().messageId);
            }

            this.fragment.dismissKeyboard();
            MessagingFragment fragment = this.fragment;
            fragment.moduleId = "save";
            NotificationsViewModel viewModel = fragment.viewModel;
            // The view model must already be set before a retry; otherwise this throws instead of
            // saving.
            if (viewModel == null) {
               Preconditions.throwUninitializedPropertyAccessException("viewModel");
               throw null;
            }

            viewModel.saveMessages(messageIds, false);
         }

      }
   }
}

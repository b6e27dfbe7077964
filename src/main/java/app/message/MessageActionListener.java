/*
 * Reacts to actions in the messaging fragment's message list and keeps its rows, its selected set
 * and the list adapter in step. Opening a message marks it read, replaces its row and logs the
 * message JSON with the analytics tracker. Flagging a message switches the list to view mode 2 if
 * needed, then adds or removes the message in the fragment's selected set and refreshes the
 * selection UI and page toolbar. Tapping an attachment only shows a snackbar.
 */
package app.message;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.sus.scm_cosd.R;

import java.util.Iterator;

import org.json.JSONObject;

import analytics.AnalyticsTracker;
import app.common.SnackbarHelper;
import checks.Preconditions;
import app.messages.ui.MessageListAdapter;
import app.messages.Message;
import strings.StringResolver;

public final class MessageActionListener implements MessageListAdapter.MessageActionListener {
   public final MessagingFragment fragment;

   public MessageActionListener(MessagingFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onAttachmentClick(Message message, int position) {
      Preconditions.checkNotNullParameter(message, "message");
      SnackbarHelper.Companion companion = SnackbarHelper.companion;
      FragmentActivity activity = this.fragment.getActivity();
      Preconditions.checkNotNull(activity);
      // The snackbar text is the resolved label, a space, then the row position; position 3 gives
      // the label followed by " 3".
      SnackbarHelper.Companion.showOnActivity(companion, activity, StringResolver.getString(R.string.ML_VIEW_ATTACHMENT_CLICKED) + ' ' + position,
              0, null, null, null, null, 0, 252);
   }

   @Override
   public void onItemOpened(Message message, int position) {
      Preconditions.checkNotNullParameter(message, "message");
      // The message is changed in place and then wrapped in a new row item at the same index, so
      // position must be a valid index into items.
      message.isRead = true;
      this.fragment.items.set(position, new MessageListAdapter.MessageItemViews.MessageItemData(message));
      RecyclerView recyclerView = (RecyclerView) this.fragment._$_findCachedViewById(R.id.rcvMessages);
      if (recyclerView != null) {
         RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
         if (adapter != null) {
            adapter.notifyItemChanged(position);
         }
      }

      AnalyticsTracker tracker = this.fragment.getAnalyticsTracker();
      if (tracker != null) {
         Bundle bundle = new Bundle();
         JSONObject json = message.json;
         // A message with no JSON still logs the event, with "{}" as the payload.
         String jsonText = (json == null ? new JSONObject() : json).toString();
         Preconditions.checkNotNullExpressionValue(jsonText, "jsonObject ?: JSONObject()).toString()");
         bundle.putString("com.pelnelio.scm" + '_' + "MESSAGE", jsonText);
         tracker.track("MESSAGE_DETAIL", bundle);
      }

   }

   @Override
   public void onItemFlagChanged(Message message, int position) {
      Preconditions.checkNotNullParameter(message, "message");
      int pageStartIndex = MessagingFragment.PAGE_START_INDEX;
      // The first flag outside view mode 2 switches to that mode, redraws the whole list and
      // updates the selection option. Later flags redraw only the tapped row.
      if (this.fragment.getMessageState().viewMode != 2) {
         this.fragment.getMessageState().viewMode = 2;
         RecyclerView recyclerView = (RecyclerView) this.fragment._$_findCachedViewById(R.id.rcvMessages);
         if (recyclerView != null) {
            RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
            if (adapter != null) {
               adapter.notifyDataSetChanged();
            }
         }

         this.fragment.updateSelectionOption();
      } else {
         RecyclerView recyclerView = (RecyclerView) this.fragment._$_findCachedViewById(R.id.rcvMessages);
         if (recyclerView != null) {
            RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
            if (adapter != null) {
               adapter.notifyItemChanged(position);
            }
         }
      }

      if (message.isFlagged) {
         // Add the message only if no selected message has the same id yet
         Iterator<Message> iterator = this.fragment.allItems.iterator();

         Object found;
         while(true) {
            if (iterator.hasNext()) {
               Object item = iterator.next();
               Message it = (Message) item;
               if (!Preconditions.areEqual(it.messageId, message.messageId)) {
                  continue;
               }

               found = item;
               break;
            }

            found = null;
            break;
         }

         if ((Message) found == null) {
            this.fragment.allItems.add(message);
         }
      } else {
         // Unflagging removes by the list's own equality check, not by messageId as the add path
         // does.
         this.fragment.allItems.remove(message);
      }

      this.fragment.updateSelectionUi();
      this.fragment.showPageToolbar();
   }
}

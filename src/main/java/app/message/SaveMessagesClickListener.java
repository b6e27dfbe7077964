/*
 * Handles clicks for saving the picked messages, and the action code given at construction chooses
 * the behavior. Action 0 shows a prompt to pick messages when allItems is null or empty. Otherwise
 * it sends the ids of allItems as a JSON array to the view model's saveMessages, with no
 * confirmation step. Any other code clears the picks and reloads the selected notification type.
 */
package app.message;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import java.util.Collection;

import org.json.JSONArray;

import app.common.ScmAlertDialog;
import app.messages.Message;
import app.menu.NavItem;
import notifications.NotificationsViewModel;
import checks.Preconditions;

public final class SaveMessagesClickListener implements View.OnClickListener {
    public final int action;
    public final MessagingFragment owner;

    public SaveMessagesClickListener(MessagingFragment owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                MessagingFragment fragment = this.owner;
                Preconditions.checkNotNullParameter(fragment, "this$0");
                Collection collection = fragment.allItems;
                if (collection == null || collection.isEmpty()) {
                    ScmAlertDialog.DialogHelper dialogHelper = ScmAlertDialog.helper;
                    FragmentActivity activity = fragment.getActivity();
                    Preconditions.checkNotNull(activity);

                    ScmAlertDialog.DialogHelper.showAlert(dialogHelper, "Please select message(s).", activity, null, false, null, null, null, null, null, null, false, 2044);
                } else {
                    // For example, picks with ids 3 and 9 become the array [3,9], in the order
                    // allItems yields them.
                    JSONArray jSONArray = new JSONArray();
                    for (Message message : fragment.allItems) {
                        jSONArray.put(message.messageId);
                    }

                    fragment.dismissKeyboard();

                    // moduleId names the operation in progress and is set before the request is
                    // made.
                    fragment.moduleId = "save";
                    NotificationsViewModel notificationsViewModel2 = fragment.viewModel;
                    if (notificationsViewModel2 == null) {
                        Preconditions.throwUninitialized("viewModel");
                        throw null;
                    }
                    notificationsViewModel2.saveMessages(jSONArray, false);
                }
                return;
            }
            default: {
                MessagingFragment fragment = this.owner;
                Preconditions.checkNotNullParameter(fragment, "this$0");
                // Clearing first means the reloaded list starts with nothing picked. An unset
                // selectedNotificationType ends the click with an exception.
                fragment.allItems.clear();

                NavItem selectedType2 = fragment.selectedNotificationType;
                if (selectedType2 == null) {
                    Preconditions.throwUninitialized("selectedNotificationType");
                    throw null;
                }
                fragment.switchNotificationType(selectedType2);
                return;
            }
        }
    }
}

/*
 * Handles clicks for deleting the picked messages, and the action code given at construction
 * chooses the behavior. Action 0 checks whether allItems holds any messages. If it is empty, it
 * shows a prompt to pick some. Otherwise it shows a confirmation dialog whose continue button is a
 * second instance of this class with action 2. Any code other than 0 and 1 puts the ids of
 * allItems into a JSON array and asks the view model to delete or trash them, depending on the
 * selected notification type. Action 1 empties allItems and reloads the current type.
 */
package app.message;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.sus.scm_cosd.R;

import java.util.Collection;

import org.json.JSONArray;

import app.common.ScmAlertDialog;
import app.messages.Message;
import app.menu.NavItem;
import notifications.NotificationsViewModel;
import checks.Preconditions;

public final class DeleteMessagesClickListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick: 0 asks for confirmation, 1 resets and reloads, and any other
     * value carries out the removal.
     */
    public final int action;
    public final MessagingFragment owner;

    public DeleteMessagesClickListener(MessagingFragment owner, int action) {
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
                // A null or empty allItems means nothing is picked, so only an informational alert
                // is shown and no request is made.
                if (collection == null || collection.isEmpty()) {
                    ScmAlertDialog.DialogHelper dialogHelper = ScmAlertDialog.helper;
                    FragmentActivity activity = fragment.getActivity();
                    Preconditions.checkNotNull(activity);

                    ScmAlertDialog.DialogHelper.showAlert(dialogHelper, "Please select message(s).", activity, null, false, null, null, null, null, null, null, false, 2044);
                } else {
                    ScmAlertDialog.DialogHelper dialogHelper = ScmAlertDialog.helper;
                    String dialogMessage = fragment.getLocalizedString(R.string.ML_Delete_Confirm);
                    FragmentActivity activity = fragment.getActivity();
                    Preconditions.checkNotNull(activity);

                    String confirm = fragment.getLocalizedString(R.string.ML_Confirmation);
                    String cancel = fragment.getLocalizedString(R.string.ML_OTP_Btn_Cancel);
                    // The confirmation's continue button runs this class with action 2, which
                    // falls into the default branch below and performs the removal.
                    DeleteMessagesClickListener deleteMessagesClickListener = new DeleteMessagesClickListener(fragment, 2);
                    String continueBtn = fragment.getLocalizedString(R.string.ML_Continue);
                    ScmAlertDialog.DialogHelper.showAlert(dialogHelper, dialogMessage, activity, confirm, false, continueBtn, deleteMessagesClickListener, cancel, null, null, null, false, 1928);
                }
                return;
            }
            case 1: {
                MessagingFragment fragment = this.owner;
                Preconditions.checkNotNullParameter(fragment, "this$0");
                // Clearing the picks before switchNotificationType means the reloaded list starts
                // with nothing picked.
                fragment.allItems.clear();

                NavItem selectedType2 = fragment.selectedNotificationType;
                // Whether throwUninitialized throws or returns, the following throw ends the click
                // with an exception when no type has been chosen yet.
                if (selectedType2 == null) {
                    Preconditions.throwUninitialized("selectedNotificationType");
                    throw null;
                }
                fragment.switchNotificationType(selectedType2);
                return;
            }
            default: {
                MessagingFragment fragment = this.owner;
                Preconditions.checkNotNullParameter(fragment, "this$0");
                JSONArray jSONArray = new JSONArray();
                // For example, picks with ids 7 and 12 give the array [7,12]. An empty allItems
                // gives an empty array, and that array is still sent.
                for (Message message : fragment.allItems) {
                    jSONArray.put(message.messageId);
                }

                NavItem selectedType2 = fragment.selectedNotificationType;
                if (selectedType2 == null) {
                    Preconditions.throwUninitialized("selectedNotificationType");
                    throw null;
                }
                // Messages already in the trash are deleted for good, others are moved to the trash
                if (selectedType2.key.equals("MESSAGE_TRASH")) {
                    // moduleId is set before the request, so it names the operation in progress:
                    // delete here, trash in the other branch.
                    fragment.moduleId = "delete";
                    fragment.dismissKeyboard();
                    NotificationsViewModel notificationsViewModel = fragment.viewModel;
                    if (notificationsViewModel == null) {
                        Preconditions.throwUninitialized("viewModel");
                        throw null;
                    }

                    notificationsViewModel.deleteMessages(jSONArray);
                } else {
                    fragment.moduleId = "trash";
                    fragment.dismissKeyboard();
                    NotificationsViewModel notificationsViewModel2 = fragment.viewModel;
                    if (notificationsViewModel2 == null) {
                        Preconditions.throwUninitialized("viewModel");
                        throw null;
                    }

                    // Messages outside the trash type go through trashMessages with true as the
                    // second argument, while the save listener passes false to its own request.
                    notificationsViewModel2.trashMessages(jSONArray, true);
                }
                return;
            }
        }
    }
}

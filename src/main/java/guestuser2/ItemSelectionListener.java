/*
 * Runs when a service account is picked from a chooser. It records the choice on the invite screen
 * and shows its title in the account field. It then scans the screen's user list for the entry
 * whose utility account number equals that title, and stores the match as ownerUser.
 */
package guestuser2;

import java.util.ArrayList;

import app.account3.AccountInfo;
import app.inputs.ValidatedTextInput;
import app.chooser.ItemSelectListener;
import app.chooser.OptionItem;

import checks.Preconditions;

public final class ItemSelectionListener implements ItemSelectListener {
    public final InviteUserFragment screen;

    public ItemSelectionListener(InviteUserFragment screenCallback) {
        this.screen = screenCallback;
    }

    @Override
    public void onOptionSelected(OptionItem item) {
        Preconditions.checkNotNullParameter(item, "item");
        screen.selectedServiceAccount = item;
        ValidatedTextInput serviceAccountField = screen.serviceAccountField;
        if (serviceAccountField != null) {
            serviceAccountField.inputLayout.setText(item.getTitle());
        }
        AccountInfo utilityInfo;
        ArrayList<AccountInfo> arrayList = screen.userList;
        // A null user list gives zero iterations, leaving ownerUser unchanged.
        int usersCount = arrayList != null ? arrayList.size() : 0;
        int i = 0;
        while (i < usersCount) {
            ArrayList<AccountInfo> arrayList3 = screen.userList;
            String titleValue = (arrayList3 == null || (utilityInfo = arrayList3.get(i)) == null) ? null : utilityInfo.getUtilityAccountNumber();
            OptionItem optionItem = screen.selectedServiceAccount;
            // The loop never breaks, so with duplicate account numbers the last match wins; with
            // no match the previous ownerUser stays.
            if (Preconditions.areEqual(titleValue, optionItem != null ? optionItem.getTitle() : null)) {
                screen.ownerUser = screen.userList == null ? null : screen.userList.get(i);
            }
            i++;
        }
    }
}

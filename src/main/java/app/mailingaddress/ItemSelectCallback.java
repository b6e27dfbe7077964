/*
 * Receives the result of the bill delivery dialog and stores the chosen delivery method and phone
 * number on the fragment's cached service address. It then closes the keyboard and asks the view
 * model to save them together with the dismiss flag. A fragment without a view model ends in an
 * exception.
 */
package app.mailingaddress;

import app.account.profile.AccountProfileViewModel;
import checks.Preconditions;
import model.AccountData;
import app.profile2.SingleTextFieldDialog;

public final class ItemSelectCallback implements SingleTextFieldDialog.SingleTextFieldListener {
    public final ServiceAccountDetailFragment fragment;
    public final AccountData $accountData;

    public ItemSelectCallback(ServiceAccountDetailFragment $receiver, AccountData accountData) {
        this.fragment = $receiver;
        this.$accountData = accountData;
    }

    @Override
    public void onTextFieldResult(String itemType, boolean dismissFlag, String value, androidx.fragment.app.DialogFragment dialog) {
        Preconditions.checkNotNullParameter(itemType, "itemType");
        Preconditions.checkNotNullParameter(value, "value");
        AccountData accountData = this.fragment.serviceAddress;
        if (accountData != null) {
            accountData.deliveryMethod = itemType;
        }
        if (accountData != null) {
            accountData.mobileNumber = value;
        }
        // The ids come from the account captured when the dialog opened, not from serviceAddress,
        // so the save still has ids when serviceAddress is null.
        String userID = this.$accountData.userId;
        String utilityAccountNumber = this.$accountData.utilityAccountNumber;
        this.fragment.dismissKeyboard();
        AccountProfileViewModel accountProfileViewModel = this.fragment.viewModel;
        if (accountProfileViewModel != null) {
            accountProfileViewModel.setBillDelivery(userID, utilityAccountNumber, itemType, dismissFlag, value);
            return;
        }
        Preconditions.throwUninitializedProperty("viewModel");
        throw null;
    }
}

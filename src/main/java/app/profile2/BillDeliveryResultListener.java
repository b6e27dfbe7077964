/*
 * Receives the bill-delivery choice from SingleTextFieldDialog and sends it for the account picked
 * in the list. It reads ProfileFragment.selectedItem, shows the loader and calls setBillDelivery.
 * The call passes the user id, the service account number, the item type ("paper" or "ebilling"
 * from the dialog), the checkbox state and the entered text.
 */
package app.profile2;

import checks.Preconditions;
import model.AccountData;
import app.account.profile.AccountProfileViewModel;

public final class BillDeliveryResultListener implements SingleTextFieldDialog.SingleTextFieldListener {
    public final ProfileFragment fragment;

    public BillDeliveryResultListener(ProfileFragment profileFragment) {
        this.fragment = profileFragment;
    }

    @Override
    public void onTextFieldResult(String itemType, boolean checked, String value, androidx.fragment.app.DialogFragment dialog) {
        Preconditions.checkParameter(itemType, "itemType");
        Preconditions.checkParameter(value, "value");
        ProfileFragment profileFragment = this.fragment;
        AccountData selectedItem = profileFragment.selectedItem;
        // A null selectedItem throws here. The view_ebilling action in ProfileItemActionListener
        // sets it just before showing the dialog.
        Preconditions.checkNotNull(selectedItem);
        String accountNumber = selectedItem.accountNumber;
        AccountData selectedItem2 = this.fragment.selectedItem;
        Preconditions.checkNotNull(selectedItem2);
        String serviceAccountNumber = selectedItem2.serviceAccountNumber;
        profileFragment.showLoader();
        AccountProfileViewModel viewModel = profileFragment.myProfileViewModel;
        // If initViewModel has not run, throwUninitialized reports the field. The throw null after
        // it makes sure the branch ends in an exception either way.
        if (viewModel == null) {
            Preconditions.throwUninitialized("myProfileViewModel");
            throw null;
        }
        viewModel.setBillDelivery(selectedItem.userId, serviceAccountNumber, itemType, checked, value);
    }
}

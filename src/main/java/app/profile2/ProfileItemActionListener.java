/*
 * Carries out the actions that the account rows report. Every handled option first stores the
 * row's AccountData in ProfileFragment.selectedItem, because the fragment methods and dialogs that
 * follow read it from there. "viewPlan_click" shows the account's message under the view-plans
 * title, "account_Switch" sets the default account, and "account_delete" deletes it.
 * "view_ebilling" opens a SingleTextFieldDialog whose result goes to BillDeliveryResultListener.
 * Unknown options are ignored, and the position is not used.
 */
package app.profile2;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.sus.scm_cosd.R;

import checks.Preconditions;
import app.common.ScmAlertDialog;
import common.AlertDialogInterface;
import model.AccountData;

public final class ProfileItemActionListener implements ProfileAccountAdapter.OnItemActionListener {
    public final ProfileFragment fragment;

    public ProfileItemActionListener(ProfileFragment profileFragment) {
        this.fragment = profileFragment;
    }

    @Override
    public void onItemAction(AccountData serviceAddress, String option, int i) {
        // Options match exactly, including case, and a null option throws NullPointerException in
        // the String switch. ProfileItemClickListener sends the first two options.
        switch (option) {
            case "viewPlan_click": {
                ProfileFragment profileFragment = this.fragment;
                profileFragment.selectedItem = serviceAddress;
                FragmentActivity activity = profileFragment.getActivity();
                // A detached fragment has no activity, so no dialog is shown, but selectedItem is
                // still updated.
                if (activity != null) {
                    ProfileFragment profileFragment2 = this.fragment;
                    ScmAlertDialog.DialogHelper dialogHelper = AlertDialogInterface.INSTANCE;
                    AccountData selectedItem = profileFragment2.selectedItem;
                    Preconditions.checkNotNull(selectedItem);
                    AlertDialogInterface.DialogHelper.show(dialogHelper, selectedItem.message, activity,
                            profileFragment2.getLocalizedString(R.string.ML_ViewPlans), false, null, null, null, null,
                            null, null, false, 2040);
                }
                break;
            }
            case "account_Switch": {
                ProfileFragment profileFragment = this.fragment;
                profileFragment.selectedItem = serviceAddress;
                profileFragment.updateUserProfile();
                break;
            }
            case "account_delete": {
                ProfileFragment profileFragment = this.fragment;
                profileFragment.selectedItem = serviceAddress;
                profileFragment.deleteAccount();
                break;
            }
            case "view_ebilling": {
                this.fragment.selectedItem = serviceAddress;
                SingleTextFieldDialog.Builder builder = new SingleTextFieldDialog.Builder();
                builder.setLabel("Edit Bill Delivery Method");
                AccountData selectedItem = this.fragment.selectedItem;
                Preconditions.checkNotNull(selectedItem);
                // The dialog starts with the account's current field value, which must be
                // non-null.
                String defaultValue = selectedItem.fieldValue;
                Preconditions.checkParameter(defaultValue, "fieldValue");
                builder.setValue(defaultValue);
                // With field type 4, DialogClickListener treats the field as having a value. With
                // validation on, it sends the value to the validator before reporting.
                builder.setFieldType(4);
                AccountData selectedItem2 = this.fragment.selectedItem;
                Preconditions.checkNotNull(selectedItem2);
                builder.setAccountData(selectedItem2);
                String blankMsg = this.fragment.getLocalizedString(R.string.ML_PLEASE_ENTER_MOBILE_PHONE_NUMBER);
                builder.setHasValidation(true);
                builder.setBlankMessage(blankMsg);
                String invalidMessage = this.fragment.getLocalizedString(R.string.ML_PLEASE_ENTER_VALID_MOBILE_PHONE_NUMBER);
                builder.setHasValidation(true);
                builder.setInvalidMessage(invalidMessage);
                // Using the child fragment manager ties the dialog to this fragment, so it is
                // destroyed along with it.
                FragmentManager childFragmentManager = this.fragment.getChildFragmentManager();
                Preconditions.checkExpression(childFragmentManager, "childFragmentManager");
                builder.show(childFragmentManager, new BillDeliveryResultListener(this.fragment));
                break;
            }
            default:
                break;
        }
    }
}

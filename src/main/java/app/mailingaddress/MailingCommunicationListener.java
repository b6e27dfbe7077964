/*
 * Takes the text submitted from a single-text-field dialog as a new nickname for the detail
 * fragment's account. It stores the dialog and the submitted value on the fragment, then compares
 * the value with the nickname currently shown. If they differ, it writes the nickname into the
 * fragment's account and requests the account settings again. If they match, it only dismisses the
 * dialog.
 */
package app.mailingaddress;

import app.click.SingleTextFieldDialogFragment;
import checks.Preconditions;
import model.AccountData;

public final class MailingCommunicationListener implements SingleTextFieldDialogFragment.SingleTextFieldListener {
    public final ServiceAccountDetailFragment fragment;
    public final AccountData serviceAccount;

    public MailingCommunicationListener(ServiceAccountDetailFragment serviceAccountDetailFragment, AccountData serviceAccount) {
        this.fragment = serviceAccountDetailFragment;
        this.serviceAccount = serviceAccount;
    }

    @Override
    public void onTextFieldSubmitted(String itemType, String value, String fromAddress, androidx.fragment.app.DialogFragment parentFragment) {
        Preconditions.checkParameterIsNotNull(itemType, "itemType");
        ServiceAccountDetailFragment detailFragment = this.fragment;
        detailFragment.parentFragment = parentFragment;
        AccountData account = this.serviceAccount;
        detailFragment.newNickname = value;
        AccountData it = detailFragment.serviceAddress;
        String currentNickname;
        // A missing account or a missing nickname counts as empty. So submitting an empty value
        // for such an account just closes the dialog without sending a request.
        if (it == null || (currentNickname = it.nickname) == null) {
            currentNickname = "";
        }
        if (!Preconditions.areEqual((Object) value, (Object) currentNickname)) {
            AccountData serviceAddress = detailFragment.serviceAddress;
            // The new nickname is written to the fragment's serviceAddress. The request below uses
            // the account given to the constructor instead.
            if (serviceAddress != null) {
                serviceAddress.setNickname(value);
            }
            detailFragment.dismissKeyboard();
            detailFragment.fetchAccountSetting(account.userId, account.utilityAccountNumber, account.accountNumber);
        } else {
            androidx.fragment.app.DialogFragment dialog = detailFragment.parentFragment;
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }
}

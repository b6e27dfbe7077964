/*
 * Routes a tap on an address detail row to an edit flow on ServiceAccountDetailFragment, chosen by
 * the row's type code. Type 11 opens a nickname text dialog. Type 13 navigates to the mailing
 * address screen with a bundle that holds the account number and the mailing list. Type 14 opens a
 * bill delivery dialog prefilled with the stored mobile number. Type 17 asks the user to confirm
 * enrolling or unenrolling in paperless. Types 11 and 17 record themselves in pendingAction, so
 * AddressProfileObserver later knows which edit to apply, and any other type code is ignored.
 */
package app.mailingaddress;

import addresses.AddressDetailAdapter;
import addressdata.AddressItem;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import checks.Preconditions;
import com.sus.scm_cosd.R;
import app.common.ScmAlertDialog;
import app.common.ViewUtilsKt;
import outage.list.ClickHandler;
import java.util.ArrayList;
import model.AccountData;
import model.MailingAddress;
import analytics.AnalyticsTracker;
import app.profile2.SingleTextFieldDialog;
import app.click.SingleTextFieldDialogFragment;
import app.thermostat2.ThermostatClickListener;
import app.ui.BaseFragment;

public final class ProfileActionListener implements AddressDetailAdapter.AddressClickListener {
    public final ServiceAccountDetailFragment fragment;

    public ProfileActionListener(ServiceAccountDetailFragment $receiver) {
        this.fragment = $receiver;
    }

    @Override
    public void onAddressSelected(AddressItem addressData) {
        String str = "";
        switch (addressData.type) {
            case 11:
                ServiceAccountDetailFragment serviceAccountDetailFragment = this.fragment;
                // pendingAction is set before the null check, so it changes even when no dialog
                // opens.
                serviceAccountDetailFragment.pendingAction = 11;
                AccountData accountData = serviceAccountDetailFragment.serviceAddress;
                if (accountData != null) {
                    SingleTextFieldDialogFragment.Builder builder = new SingleTextFieldDialogFragment.Builder();
                    builder.setFieldLabel(this.fragment.getLocalizedString(R.string.ML_Nick_Name));
                    // When the subtitle is reported blank, the field starts from the empty str
                    // instead of the subtitle text.
                    if (!ViewUtilsKt.isBlankString(addressData.subtitle)) {
                        str = addressData.subtitle;
                    }
                    builder.setFieldValue(str);
                    builder.setDismissDialog(false);
                    builder.setFieldType(3);
                    builder.setBlankMessage(addressData.blankMessage);
                    builder.setInvalidMessage(addressData.invalidMessage);
                    FragmentManager childFragmentManager = this.fragment.getChildFragmentManager();
                    Preconditions.checkNotNullValue(childFragmentManager, "childFragmentManager");
                    // The entered name goes to a MailingCommunicationListener built from this
                    // fragment and the account captured here.
                    builder.show(childFragmentManager, new MailingCommunicationListener(this.fragment, accountData));
                    return;
                }
                return;
            case 13:
                BaseFragment baseFragment = this.fragment;
                int i2 = ServiceAccountDetailFragment.DEFAULT_INDEX;
                AnalyticsTracker fragmentCommListener = baseFragment.getFragmentCommListener();
                // Navigation goes through the fragment's comm listener; when that listener is
                // null, the tap does nothing.
                if (fragmentCommListener != null) {
                    ServiceAccountDetailFragment serviceAccountDetailFragment2 = this.fragment;
                    AccountData accountData2 = serviceAccountDetailFragment2.serviceAddress;
                    if (accountData2 != null) {
                        String str2 = accountData2.accountNumber;
                        // The account number falls back to the empty str when serviceAddress or
                        // its accountNumber is null.
                        if (str2 != null) {
                            str = str2;
                        }
                    }
                    ArrayList<MailingAddress> arrayList = serviceAccountDetailFragment2.mailingCommunicationInfo;
                    Preconditions.checkNotNull(accountData2);
                    Bundle bundle = new Bundle();
                    // The mailing list entry is added only when the list exists, so the
                    // destination can receive a bundle that has only the account number.
                    if (arrayList != null) {
                        bundle.putParcelableArrayList("com.pelnelio.scm.MAILING_ADDRESS", arrayList);
                    }
                    bundle.putString("com.pelnelio.scm.ACCOUNT_NUMBER", str);
                    // SERVICE_MAILING_ADDRESS is the destination key handed to the listener along
                    // with the bundle.
                    fragmentCommListener.navigate("SERVICE_MAILING_ADDRESS", bundle);
                    return;
                }
                return;
            case 14:
                ServiceAccountDetailFragment serviceAccountDetailFragment3 = this.fragment;
                AccountData accountData3 = serviceAccountDetailFragment3.serviceAddress;
                if (accountData3 != null) {
                    SingleTextFieldDialog.Builder builder2 = new SingleTextFieldDialog.Builder();
                    builder2.setLabel(serviceAccountDetailFragment3.getLocalizedString(R.string.ML_EDIT_BILL_DELIVERY_METHOD));
                    AccountData accountData4 = serviceAccountDetailFragment3.serviceAddress;
                    Preconditions.checkNotNull(accountData4);
                    String str3 = accountData4.mobileNumber;
                    // The dialog is prefilled with the stored mobile number, or with an empty
                    // string when none is stored.
                    builder2.setValue(str3 != null ? str3 : str);
                    builder2.setFieldType(4);
                    AccountData accountData5 = serviceAccountDetailFragment3.serviceAddress;
                    Preconditions.checkNotNull(accountData5);
                    builder2.setAccountData(accountData5);
                    String blankMessage = serviceAccountDetailFragment3.getLocalizedString(R.string.ML_PLEASE_ENTER_MOBILE_PHONE_NUMBER);
                    // Validation is switched on so that the blank and invalid phone messages set
                    // below can be used.
                    builder2.setHasValidation(true);
                    builder2.setBlankMessage(blankMessage);
                    String invalidMessage = serviceAccountDetailFragment3.getLocalizedString(R.string.ML_PLEASE_ENTER_VALID_MOBILE_PHONE_NUMBER);
                    builder2.setHasValidation(true);
                    builder2.setInvalidMessage(invalidMessage);
                    FragmentManager childFragmentManager2 = serviceAccountDetailFragment3.getChildFragmentManager();
                    Preconditions.checkNotNullValue(childFragmentManager2, "childFragmentManager");
                    // The callback keeps accountData3, so the later save uses that account's user
                    // id and utility account number.
                    builder2.show(childFragmentManager2, new ItemSelectCallback(serviceAccountDetailFragment3, accountData3));
                    return;
                }
                return;
            case 17:
                ServiceAccountDetailFragment serviceAccountDetailFragment4 = this.fragment;
                // Value 17 is recorded before any dialog, so when the details result arrives
                // AddressProfileObserver inverts the paperless flag.
                serviceAccountDetailFragment4.pendingAction = 17;
                AccountData accountData6 = serviceAccountDetailFragment4.serviceAddress;
                if (accountData6 == null) {
                    return;
                }
                // An account already in paperless sees the unenroll confirmation with a Disenroll
                // button; any other account sees the enroll confirmation. Both confirm handlers
                // receive the fragment and the account.
                if (accountData6.paperless) {
                    ScmAlertDialog.DialogHelper dialogHelper = ScmAlertDialog.helper;
                    String localizedString = serviceAccountDetailFragment4.getLocalizedString(R.string.ML_Unenroll_Paperless_Confirm_text);
                    FragmentActivity activity = serviceAccountDetailFragment4.getActivity();
                    Preconditions.checkNotNull(activity);
                    ScmAlertDialog.DialogHelper.show$default(dialogHelper, localizedString, activity, serviceAccountDetailFragment4.getLocalizedString(R.string.ML_Unenroll_in_Paperless), false, serviceAccountDetailFragment4.getLocalizedString(R.string.ML_LevelPlay_Disenroll), new ClickHandler(serviceAccountDetailFragment4, accountData6, 7), serviceAccountDetailFragment4.getLocalizedString(R.string.ML_OTP_Btn_Cancel), null, null, null, false, 1928);
                    return;
                }
                ScmAlertDialog.DialogHelper dialogHelper2 = ScmAlertDialog.helper;
                String localizedString2 = serviceAccountDetailFragment4.getLocalizedString(R.string.ML_PaperlessEnrollConfirmationMessage);
                FragmentActivity activity2 = serviceAccountDetailFragment4.getActivity();
                Preconditions.checkNotNull(activity2);
                ScmAlertDialog.DialogHelper.show$default(dialogHelper2, localizedString2, activity2, serviceAccountDetailFragment4.getLocalizedString(R.string.ML_Enroll_in_Paperless), false, serviceAccountDetailFragment4.getLocalizedString(R.string.ML_Enroll), new ThermostatClickListener(serviceAccountDetailFragment4, accountData6, 2), serviceAccountDetailFragment4.getLocalizedString(R.string.ML_OTP_Btn_Cancel), null, null, null, false, 1928);
                return;
            default:
                return;
        }
    }
}

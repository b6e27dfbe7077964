/*
 * Observes results for the service account detail screen and picks its behaviour from the kind
 * code fixed at construction. Kind 0 takes a message string, closes the progress dialog and shows
 * the message in an alert. Any other kind takes a list whose first element holds the account's
 * current details. It applies the edit recorded in the fragment's pendingAction, which is a
 * paperless flip or a new nickname, and then sends the merged profile to the repository. It reads
 * and writes fragment state (pendingAction, serviceAddress, newNickname, viewModel), so the action
 * that triggered the fetch must have set that state first.
 */
package app.mailingaddress;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import app.account.profile.AccountProfileViewModel;
import checks.Preconditions;
import app.clicks.ClickHandler;
import app.common.ScmAlertDialog;
import app.auth.BaseRepository;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import model.AccountData;
import model.AccountDetails;
import repository.Repository;

public final class AddressProfileObserver implements Observer {
    /**
     * Selects the branch in onChanged: 0 expects a String payload and any other value expects an
     * ArrayList, and each branch casts without checking, so a mismatched payload throws
     * ClassCastException.
     */
    public final int kind;
    public final ServiceAccountDetailFragment fragment;

    public AddressProfileObserver(ServiceAccountDetailFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {

        switch (this.kind) {
            case 0:
                ServiceAccountDetailFragment serviceAccountDetailFragment = this.fragment;
                String str = (String) obj;
                Preconditions.checkNotNullParameter(serviceAccountDetailFragment, "this$0");
                // The progress dialog is closed before the activity check, so it goes away even
                // when no alert can be shown.
                serviceAccountDetailFragment.dismissDialog();
                Preconditions.checkNotNullValue(str, "it");
                FragmentActivity activity = serviceAccountDetailFragment.getActivity();
                // getActivity returns null once the fragment is detached, and then the message is
                // dropped without any alert.
                if (activity != null) {
                    ScmAlertDialog.DialogHelper dialogHelper = ScmAlertDialog.helper;
                    ScmAlertDialog.DialogHelper.show$default(dialogHelper, str, activity, null, false, null, new ClickHandler(serviceAccountDetailFragment, 18), null, null, null, null, false, 2012);
                    return;
                }
                return;
            default:
                ServiceAccountDetailFragment serviceAccountDetailFragment2 = this.fragment;
                ArrayList arrayList = (ArrayList) obj;
                Preconditions.checkNotNullParameter(serviceAccountDetailFragment2, "this$0");
                serviceAccountDetailFragment2.dismissDialog();
                // Only element 0 is used; an empty list makes get(0) throw before any account
                // state is changed.
                Preconditions.checkNotNullValue(arrayList.get(0), "it[0]");
                AccountDetails accountDetails = (AccountDetails) arrayList.get(0);
                int i = serviceAccountDetailFragment2.pendingAction;
                // Value 17 is stored by ProfileActionListener when the paperless row is tapped.
                // Both the cached serviceAddress and the fetched details are inverted, and z2 is
                // read afterwards, so a details value of false is sent as Paperless true.
                if (i == 17) {
                    AccountData accountData = serviceAccountDetailFragment2.serviceAddress;
                    if (accountData != null) {
                        Boolean bool = accountData.paperless;
                        Preconditions.checkNotNull(bool);
                        accountData.paperless = !bool.booleanValue();
                    }
                    accountDetails.paperless = !accountDetails.paperless;
                }
                // Value 11 is stored when the nickname row is tapped; only the cached address
                // takes the new name here, because the request reads it from newNickname directly.
                if (i == 11) {
                    AccountData accountData2 = serviceAccountDetailFragment2.serviceAddress;
                    if (accountData2 != null) {
                        accountData2.setNickName(serviceAccountDetailFragment2.newNickname);
                    }
                }
                // Unlike the branches above, this step needs serviceAddress to be present, because
                // the account number, user id and utility account number come from it.
                AccountData accountData3 = serviceAccountDetailFragment2.serviceAddress;
                Preconditions.checkNotNull(accountData3);
                String str2 = accountData3.accountNumber;
                String str3 = accountData3.userId;
                String str4 = accountDetails.languageCode;
                boolean z = accountDetails.isModernStyle;
                int i2 = accountDetails.paymentConfig;
                boolean z2 = accountDetails.paperless;
                boolean z3 = accountDetails.isShowGallon;
                boolean z4 = accountDetails.isShowHcf;
                boolean z5 = accountDetails.graphMode;
                String str5 = accountDetails.userFont;
                // NickName is always taken from newNickname, whichever action is pending, so that
                // field must hold the name to keep even during a paperless change.
                String str6 = serviceAccountDetailFragment2.newNickname;
                String str7 = accountData3.utilityAccountNumber;
                // The keyboard is closed before the request whether or not a view model exists.
                serviceAccountDetailFragment2.dismissKeyboard();
                AccountProfileViewModel accountProfileViewModel = serviceAccountDetailFragment2.viewModel;
                if (accountProfileViewModel != null) {
                    Preconditions.checkNotNullParameter(str2, "accountNumber");
                    Preconditions.checkNotNullParameter(str3, "userID");
                    Preconditions.checkNotNullParameter(str4, "languageCode");
                    Preconditions.checkNotNullParameter(str5, "userFont");
                    Preconditions.checkNotNullParameter(str6, "nickName");
                    Preconditions.checkNotNullParameter(str7, "utilityAccountNumber");
                    Repository repository = accountProfileViewModel.getRepository();
                    Objects.requireNonNull(repository);
                    // The request body combines fields from the fetched details and the cached
                    // address, with fixed values: IsCSR false, Mode 0, and empty strings for
                    // TimeZoneId, DashboardOption and the external login id.
                    HashMap map = new HashMap<>();
                    map.put("AccountNumber", str2);
                    map.put("UserId", str3);
                    map.put("LanguageCode", str4);
                    map.put("IsCSR", Boolean.FALSE);
                    map.put("Mode", 0);
                    map.put("IsModernStyle", z);
                    map.put("PaymentConfig", i2);
                    map.put("TimeZoneId", "");
                    map.put("Paperless", z2);
                    map.put("DashboardOption", "");
                    map.put("IsShowGallon", z3);
                    map.put("IsShowHCF", z4);
                    map.put("GraphMode", z5);
                    map.put("UserFont", str5);
                    map.put("ExternalLoginFacebookId", "");
                    map.put("NickName", str6);
                    map.put("UtilityAccountNumber", str7);
                    // Sends the body to the account API's SetAddressProfile endpoint under the
                    // LOAD_ADDRESS_PROFILE tag.
                    BaseRepository.request$default(repository, "https://api.utility.example/API/Account/SetAddressProfile",
                            "LOAD_ADDRESS_PROFILE", map, null, null, false, false, 0, null, false, false, 2040, null);
                    return;
                }
                // When there is no view model, this path ends in an exception after the paperless
                // flags or the nickname have already been changed locally.
                Preconditions.throwUninitializedProperty("viewModel");
                throw null;
        }
    }
}

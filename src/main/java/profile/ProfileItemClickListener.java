/*
 * Handles the profile overflow menu. Item 11 closes the keyboard and posts a personal-info request
 * to the profile view model's controller, with the language and, when an account is selected, the
 * user and account numbers. Item 12 asks for confirmation before deleting personal data, and
 * Proceed is wired to a ForgetMeClickListener. Any other item id does nothing.
 */
package profile;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import app.account3.AccountInfo;
import app.auth.ApiClient;
import app.common.ScmAlertDialog;
import app.common.SessionManager;
import app.common.ViewUtilsKt;
import app.profile.ProfileViewModel;
import checks.Preconditions;
import com.sus.scm_cosd.R;
import maintenance.UserAccount;
import popupmenu.ListPopupItem;
import popupmenu.PopupMenu;
import prefs.SessionPrefs;
import profile3.ProfileController;

import java.util.HashMap;

public final class ProfileItemClickListener implements PopupMenu.ItemSelectListener {

    public final MyProfileFragment fragment;

    public ProfileItemClickListener(MyProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(ListPopupItem item) {
        Preconditions.checkNotNullParameter(item, "item");
        int popupId = ViewUtilsKt.parseIntOrZero(item.id, 0, 1);
        MyProfileFragment self = fragment;
        if (popupId == 11) {
            self.dismissKeyboard();
            ProfileViewModel vm = self.myProfileViewModel;
            // An uninitialized view model ends the call with an exception before any request
            // parameters are built.
            if (vm == null) {
                Preconditions.throwUninitialized("myProfileViewModel");
                throw null;
            }
            ProfileController controller = vm.getApi();
            HashMap params = new HashMap();

            // With no stored language code, the request sends "EN".
            String langCode = (String) SessionPrefs.getValue("com.pelnelio.scm.language_code", "EN", null, 4);
            params.put("LanguageCode", langCode);

            AccountInfo currentAccount = SessionPrefs.getCurrentAccount();
            // Without a current account, only LanguageCode is sent; the user id, account number
            // and utility account number are added together or not at all.
            if (currentAccount != null) {
                String userId = null;
                UserAccount acct = SessionManager.getLoginData();
                if (acct != null) {
                    userId = acct.getUserId();
                }
                // A missing login record gives a null user id, which passes through trimToEmpty
                // before it goes into the request.
                userId = ViewUtilsKt.trimToEmpty(userId);
                params.put("UserId", userId);

                String acctNum = currentAccount.getAccountNumber();
                params.put("AccountNumber", acctNum);

                String utilAcct = currentAccount.getUtilityAccountNumber();
                params.put("UtilityAccountNumber", utilAcct);
            }

            String tag = "TAG_PERSONAL_INFO";
            ApiClient.post(controller, "https://api.example/API/Account/GetPersonalInfo", tag, params, null, null, false, false, 0, null, false, false, 2040, null);
        } else if (popupId == 12) {
            String primary = self.getLocalizedString(R.string.ML_Master_lnkBtn_Warn);
            String message = self.getLocalizedString(R.string.ML_Msg_MYAccount_DeletePersonalData_Warning);
            String proceed = self.getLocalizedString(R.string.ML_Master_btn_Proceed);
            String decline = self.getLocalizedString(R.string.ML_Master_btn_Decline);
            // Each label falls back to another resource when its lookup comes back empty. Proceed
            // and Decline fall back to the same resource ids, so an empty result simply repeats
            // the lookup.
            if (TextUtils.isEmpty(message)) {
                message = self.getLocalizedString(R.string.ML_Really_delete);
            }
            if (TextUtils.isEmpty(primary)) {
                primary = self.getLocalizedString(R.string.ML_Master_forgetMe);
            }
            if (TextUtils.isEmpty(proceed)) {
                proceed = self.getLocalizedString(R.string.ML_Master_btn_Proceed);
            }
            if (TextUtils.isEmpty(decline)) {
                decline = self.getLocalizedString(R.string.ML_Master_btn_Decline);
            }
            FragmentActivity activity = self.getActivity();
            // The confirmation is shown only while the fragment is attached; otherwise the
            // selection is dropped.
            if (activity != null) {
                ScmAlertDialog.DialogHelper.show(ScmAlertDialog.helper, message, activity, primary, false, proceed,
                        new ForgetMeClickListener(self, 1), decline, null, null, null, false, 1928);
            }
        }
    }
}

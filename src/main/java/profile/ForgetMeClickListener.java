/*
 * Click handler that sends a personal-data deletion request for a MyProfileFragment, where its
 * type picks one of two requests posted to the same endpoint. Both first hide the keyboard and
 * then take the API controller from the fragment's view model, throwing if that property was never
 * set. Type 0 sends a request tagged SET_DELETE_PROFILE, but only when account info exists. Any
 * other type always sends a request tagged TAG_FORGET_ME, adding account fields only when account
 * info exists.
 */
package profile;

import android.view.View;

import java.util.HashMap;

import app.account3.AccountInfo;
import app.common.UserSession;
import app.common.ViewUtilsKt;
import app.profile.ProfileViewModel;
import app.auth.ApiClient;
import maintenance.UserAccount;
import profile3.ProfileController;
import session.SessionManager;

public final class ForgetMeClickListener implements View.OnClickListener {
    public final MyProfileFragment myProfileFragment;
    public final int type;

    public ForgetMeClickListener(MyProfileFragment myProfileFragment, int type) {
        this.type = type;
        this.myProfileFragment = myProfileFragment;
    }

    @Override
    public final void onClick(View view) {
        int action = this.type;
        String str = null;

        MyProfileFragment this$0 = this.myProfileFragment;
        // 0 deletes the profile data, any other value sends the forget-me request
        switch (action) {
            case 0:
                checks.Preconditions.checkNotNullParameter(this$0, "this$0");
                this$0.dismissKeyboard();

                // Without account info nothing is sent, and the click only hides the keyboard.
                AccountInfo accountInfo = SessionManager.getAccountInfo();
                if (accountInfo != null) {
                    ProfileViewModel profileViewModel = this$0.myProfileViewModel;
                    if (profileViewModel == null) {
                        checks.Preconditions.throwUninitializedPropertyAccessException("myProfileViewModel");
                        throw null;
                    }
                    // UserName comes from the login id saved in SessionManager, and UserId comes
                    // from the session's account info. Both are checked for null before the map is
                    // built.
                    String stringValue = SessionManager.getStringValue("loginid");
                    String userId = accountInfo.getUserId();
                    checks.Preconditions.checkNotNullParameter(stringValue, "username");
                    checks.Preconditions.checkNotNullParameter(userId, "userID");
                    ProfileController api = profileViewModel.getApi();
                    api.getClass();
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("UserId", userId);
                    hashMap.put("UserName", stringValue);
                    // The type value W is what sets this payload apart from the TAG_FORGET_ME one,
                    // which sends an empty type.
                    hashMap.put("type", "W");
                    ApiClient.post(api, "https://api.utility.example/API/Account/DeletePersonalData", "SET_DELETE_PROFILE", hashMap, null, null, false, false, 0, null, false, false, 2040, null);
                    return;
                }
                return;
            default:
                checks.Preconditions.checkNotNullParameter(this$0, "this$0");
                this$0.dismissKeyboard();
                ProfileViewModel profileViewModel2 = this$0.myProfileViewModel;
                if (profileViewModel2 == null) {
                    checks.Preconditions.throwUninitializedPropertyAccessException("myProfileViewModel");
                    throw null;
                }
                ProfileController api2 = profileViewModel2.getApi();
                api2.getClass();
                HashMap<String, String> payloadMap = new HashMap<>();
                // LanguageCode falls back to EN when no language preference is stored.
                payloadMap.put("LanguageCode", (String) SessionManager.getPreference("com.pelnelio.scm.language_code", "EN", null, 4));
                payloadMap.put("type", "");
                AccountInfo acctInfo = SessionManager.getAccountInfo();
                // Without account info the request still goes out, carrying only LanguageCode and
                // type.
                if (acctInfo != null) {
                    UserAccount loginData = UserSession.getLoginData();
                    // When there is no login data, UserId becomes the result of nullToEmpty on
                    // null, because str is never assigned.
                    payloadMap.put("UserId", ViewUtilsKt.nullToEmpty(loginData != null ? loginData.getUserId() : str));
                    payloadMap.put("AccountNumber", acctInfo.getAccountNumber());
                    payloadMap.put("UtilityAccountNumber", acctInfo.getUtilityAccountNumber());
                }
                ApiClient.post(api2,
                        "https://api.utility.example/API/Account/DeletePersonalData",
                        "TAG_FORGET_ME",
                        payloadMap,
                        null,
                        null,
                        false,
                        false,
                        0,
                        null,
                        false,
                        false,
                        2040,
                        null);
        }
    }
}

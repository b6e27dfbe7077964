/*
 * Reacts to login results for one LoginActivity, and mode chooses the branch. Mode 0 receives the
 * UserAccount from a login. It records the remember-me and biometric flags, saves credentials and
 * tokens, makes sure an encryption key exists, updates the language and reloads the session login
 * data. It then opens multi-factor auth or dispatches GET_ACCOUNT_ADDRESS_TAG. Any other mode
 * receives a list it does not read and sends the user on to a forced password change, profile
 * setup or the dashboard. Both branches hide the loader first.
 */
package app.help.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import checks.Preconditions;
import com.pelnelio.scm.application.widget.SCMCheckBox;
import com.pelnelio.scm.module.dashboard.view.DashboardActivity;
import com.pelnelio.scm.module.login.view.LoginActivity;
import com.pelnelio.scm.module.smart_form.view.GarvaVioActivity;
import com.sus.scm_cosd.R;
import app.common.CommonHelper;
import app.common.SessionManager;
import common.StringExtensions;
import config.AppConfig;
import navigation.Navigator;
import app.menu.NavItem;
import maintenance.UserAccount;
import app.passwordui.ChangePasswordDialog;
import prefs.Preferences;
import text.StringUtils;

import java.util.ArrayList;
import java.util.UUID;

public final class LoginResultObserver implements Observer<Object> {
    /**
     * 0 selects the login-result branch; every other value selects the routing branch.
     */
    public final int mode;
    public final LoginActivity activity;

    public LoginResultObserver(LoginActivity loginActivity, int i) {
        this.mode = i;
        this.activity = loginActivity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (this.mode) {
            case 0:
                LoginActivity loginActivity = this.activity;
                UserAccount loginData = (UserAccount) obj;
                LoginActivity.Launcher launcher = LoginActivity.companion;
                Preconditions.checkNotNullParameter(loginActivity, "this$0");
                Preconditions.checkNotNullExpressionValue(loginData, "it");
                boolean mfaVerified = loginData.mfaVerified;
                loginActivity.hideLoader();
                // Biometric login is switched on only when remember-me is checked and
                // BiometricLoginListener set isPending on a successful scan. Unchecking
                // remember-me clears isrememberme only and leaves TOUCHENABBLED as it was.
                if (((SCMCheckBox) loginActivity.findCachedView(R.id.cb_remember_me)).isChecked()) {
                    Preferences.put("isrememberme", Boolean.TRUE, null, 4);
                    if (loginActivity.isPending) {
                        Preferences.put("TOUCHENABBLED", Boolean.TRUE, null, 4);
                    }
                } else {
                    Preferences.put("isrememberme", Boolean.FALSE, null, 4);
                }
                SessionManager sessionManager = SessionManager.INSTANCE;
                String str = loginActivity.userName;
                String str2 = loginActivity.password;
                // Both values come from LoginActionListener's validation and must be non-null.
                // They are stored trimmed, while the activity's own fields keep the untrimmed
                // text.
                Preconditions.checkNotNullParameter(str, "loginUserName");
                Preconditions.checkNotNullParameter(str2, "loginPassword");
                Preferences.put("loginid", StringUtils.trim(str).toString(), null, 4);
                Preferences.putSecure("password", StringUtils.trim(str2).toString(), null, 4);
                Preferences.putSecure("com.pelnelio.scm.login_token", loginData.loginToken, null, 4);
                Preferences.putSecure("com.pelnelio.scm.KEY_LOGIN_DATA_DATA", String.valueOf(loginData.loginDetails), null, 4);
                Preferences.putSecure("com.pelnelio.scm.SESSION_TOKEN", loginData.sessionToken, null, 4);
                Preferences.putSecure("PaperlessBill", loginData.paperlessBill, null, 4);
                Preferences.putSecure("IsCashOnly", loginData.isCashOnly, null, 4);
                // Generated only when no key exists; an existing key is kept. Each UUID string is
                // 36 characters with four dashes, so each part is 32 characters and the stored
                // ENC_KEY is 64 characters long.
                if (StringExtensions.isEmpty(SessionManager.getEncryptionKey())) {
                    String firstUuid = UUID.randomUUID().toString();
                    Preconditions.checkNotNullExpressionValue(firstUuid, "randomUUID().toString()");
                    String firstPart = StringUtils.replace(firstUuid, "-", "", false, 4);
                    String secondUuid = UUID.randomUUID().toString();
                    Preconditions.checkNotNullExpressionValue(secondUuid, "randomUUID().toString()");
                    Preferences.putSecure("ENC_KEY", firstPart + StringUtils.replace(secondUuid, "-", "", false, 4), null, 4);
                }
                String str5 = loginData.languageCode;
                Preconditions.checkNotNullParameter(str5, "languageCode");
                String savedLanguage = (String) Preferences.get("com.pelnelio.scm.language_code", "EN", null, 4);
                // Applied only if the code is not the text "null", is not empty and differs from
                // the saved one (EN when none is saved). Example: saved EN and received ES stores
                // ES and clears AppConfig.labels, while received EN changes nothing.
                if (!Preconditions.areEqual(str5, "null") && !Preconditions.areEqual(savedLanguage, str5) && str5.length() != 0) {
                    Preferences.put("com.pelnelio.scm.language_code", str5, null, 4);
                    AppConfig appConfig = AppConfig.INSTANCE;
                    AppConfig.labels.clear();
                }
                // Runs after all the values above are saved: the cache is cleared and then
                // replaced with what loadLoginData returns.
                SessionManager.loginData = null;
                SessionManager.loginData = SessionManager.loadLoginData();
                // An account without verified MFA goes to the multi-factor screen with its user
                // name and push token. The account-address request is dispatched only when
                // mfaVerified is true.
                if (!mfaVerified) {
                    Bundle bundle = new Bundle();
                    bundle.putString("MULTI_FACT_AUTH", "MFA_FOR_LOGIN");
                    bundle.putString("USER_NAME", loginActivity.userName);
                    bundle.putString("PUSH_TOKEN", loginActivity.pushToken);
                    Navigator.companion.open(loginActivity, "MULTI_FACTOR_AUTH", bundle);
                    return;
                }
                loginActivity.dispatchRequest("GET_ACCOUNT_ADDRESS_TAG");
                return;
            default:
                LoginActivity loginActivity2 = this.activity;
                // The list contents are not read; this branch only uses the session's login data.
                ArrayList arrayList = (ArrayList) obj;
                LoginActivity.Launcher launcher2 = LoginActivity.companion;
                Preconditions.checkNotNullParameter(loginActivity2, "this$0");
                loginActivity2.hideLoader();
                SessionManager sessionManager2 = SessionManager.INSTANCE;
                UserAccount loginData1 = SessionManager.loginData;
                // A required password change comes before profile setup; when there is no login
                // data, null is passed to toBoolean.
                if (StringExtensions.toBoolean(loginData1 != null ? loginData1.mustChangePassword : null, false, 1)) {
                    ChangePasswordDialog.Launcher launcher3 = ChangePasswordDialog.Launcher;

                    FragmentManager supportFragmentManager = loginActivity2.getSupportFragmentManager();
                    Preconditions.checkNotNullExpressionValue(supportFragmentManager, "supportFragmentManager");
                    Bundle bundle2 = new Bundle();
                    // The dialog reports back to a LoginActionListener, whose onPasswordChanged
                    // stores the new password and restarts the login screen.
                    LoginActionListener loginActionListener = new LoginActionListener(loginActivity2);
                    UserAccount loginData2 = SessionManager.loginData;
                    // The user name falls back to an empty string when the login data or its user
                    // name is null.
                    String str7 = "";
                    if (loginData2 != null) {
                        String userName = loginData2.getUserName();
                        if (userName != null) {
                            str7 = userName;
                        }
                    }
                    launcher3.show(supportFragmentManager, bundle2, loginActionListener, str7);
                } else {
                    UserAccount loginData3 = SessionManager.loginData;
                    // Profile setup opens only when the profile is incomplete and CommonHelper
                    // says the GarvaVio step is not done; every other case reaches the dashboard
                    // below.
                    if (!StringExtensions.toBoolean(loginData3 != null ? loginData3.profileCompleted : null, false, 1)) {
                        CommonHelper.Companion helper = CommonHelper.helper;
                        if (!helper.isGarvaVioDone()) {
                            int q = helper.getCustomerType();
                            NavItem navItem;
                            // Customer type 1 or 8 opens ABOUT_MY_HOME, and any other value opens
                            // ABOUT_MY_BUSINESS. Example: type 3 gives ABOUT_MY_BUSINESS.
                            if (q != 1 && q != 8) {
                                navItem = new NavItem("ABOUT_MY_BUSINESS");
                            } else {
                                navItem = new NavItem("ABOUT_MY_HOME");
                            }
                            UserAccount loginData4 = SessionManager.loginData;
                            String str8 = StringExtensions.orEmpty(loginData4 != null ? loginData4.customerId : null);
                            Bundle bundle3 = GarvaVioActivity.ArgsBuilder.createBundle(GarvaVioActivity.factory, str8, navItem.title, true, null, 0,
                                    null, 0, null, false, 504);
                            Navigator.companion.open(loginActivity2, navItem.key, bundle3);
                            // The login activity finishes after starting the next screen on both
                            // exits, so it is removed from the back stack.
                            loginActivity2.finish();
                            return;
                        }
                    }
                    Intent intent = new Intent(loginActivity2, DashboardActivity.class);
                    intent.putExtra("com.pelnelio.scm.KEY_MODULE_ID", "HOME");
                    loginActivity2.startActivity(intent);
                    loginActivity2.finish();
                }
                return;
        }
    }
}

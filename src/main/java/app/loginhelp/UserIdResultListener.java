/*
 * Handles an API result for the login-help fragment. Every result first dismisses the progress
 * dialog. Only a success tagged USERLOGIN_GETID saves the returned Triplet as the pre-login token
 * and then repeats the last submitLoginHelp call with its saved values.
 */
package app.loginhelp;

import app.account3.Triplet;
import ti.ApiCallback;
import checks.Preconditions;
import app.common.SessionManager;
import ui.ApiResult;

public final class UserIdResultListener implements ApiCallback {
    public final LoginHelpFragment fragment;

    public UserIdResultListener(LoginHelpFragment loginHelpFragment) {
        this.fragment = loginHelpFragment;
    }

    @Override
    public void onResult(String str, ApiResult<? extends Object> apiResult) {
        this.fragment.dismissDialog();
        // Failures and successes under any other tag stop after the dialog is dismissed.
        if (apiResult instanceof ApiResult.Success && Preconditions.areEqual(str, "USERLOGIN_GETID")) {
            Triplet token = (Triplet) ((ApiResult.Success) apiResult).data;
            SessionManager.savePreLoginToken(token);
            LoginHelpFragment loginHelpFragment = this.fragment;
            loginHelpFragment.submitLoginHelp(loginHelpFragment.emailAddress, loginHelpFragment.accountNumber,
                    loginHelpFragment.commentMessage);
        }
    }
}

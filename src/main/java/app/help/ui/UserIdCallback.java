/*
 * Finishes the session renewal that MonthChangeListener starts on a 401 result. It hides the
 * loader, and on a successful USERLOGIN_GETID response saves the returned Triplet as the session.
 * It then dispatches the request stored in BaseActivity.lastRequestTag again.
 */
package app.help.ui;

import app.account3.Triplet;
import app.ui.BaseActivity;
import checks.Preconditions;
import com.pelnelio.scm.module.login.view.LoginActivity;
import app.common.SessionManager;
import ti.ApiCallback;
import ui.ApiResult;

public final class UserIdCallback implements ApiCallback {
    public final LoginActivity activity;

    public UserIdCallback(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override // ti.ApiCallback
    public void onResult(String str, ApiResult<? extends Object> apiResult) {
        this.activity.hideLoader();
        // A failure, or any other tag, only hides the loader and nothing is retried.
        if ((apiResult instanceof ApiResult.Success) && Preconditions.areEqual(str, "USERLOGIN_GETID")) {
            Triplet triplet = (Triplet) ((ApiResult.Success) apiResult).data;
            SessionManager sessionManager = SessionManager.INSTANCE;
            SessionManager.saveSession(triplet);
            this.activity.dispatchRequest(BaseActivity.lastRequestTag);
        }
    }
}

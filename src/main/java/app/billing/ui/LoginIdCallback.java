/*
 * Handles API replies for PreLoginPaymentsFragment. Every reply first dismisses the progress
 * dialog. Only a success tagged USERLOGIN_GETID saves the returned Triplet as the pre-login token
 * and then starts pre-login authorization.
 */
package app.billing.ui;

import ti.ApiCallback;
import ui.ApiResult;
import app.account3.Triplet;
import app.common.SessionManager;
import app.ui.BaseFragment;

public final class LoginIdCallback implements ApiCallback {
    public final PreLoginPaymentsFragment fragment;

    public LoginIdCallback(PreLoginPaymentsFragment preLoginPaymentsFragment) {
        this.fragment = preLoginPaymentsFragment;
    }

    @Override
    public void onRequestResult(String requestTag, ApiResult<? extends Object> apiResult) {
        this.fragment.dismissDialog();
        // Failures and successes with other tags stop after the dialog is dismissed.
        if (apiResult instanceof ApiResult.Success) {
            String apiRequestName = "USERLOGIN_GETID";
            if (checks.Preconditions.areEqual(requestTag, apiRequestName)) {
                Object data = ((ApiResult.Success) apiResult).data;
                // The cast throws ClassCastException if the success data is not a Triplet.
                Triplet account3 = (Triplet) data;
                SessionManager ser;
                ser = SessionManager.INSTANCE;
                SessionManager.savePreLoginToken(account3);
                this.fragment.submitPreLoginAuth(BaseFragment.logTag);

            }

        }
    }
}

/*
 * Handles the API result of a pre-login token lookup and, if the lookup worked, carries on with
 * the payment.
 */
package app.billing.ui;

import app.account3.Triplet;
import app.common.SessionManager;
import app.ui.BaseFragment;
import checks.Preconditions;
import ui.ApiResult;
import ti.ApiCallback;

public final class LoginResultListener implements ApiCallback {
    public final PreLoginPaymentsStepTwoFragment fragment;

    public LoginResultListener(PreLoginPaymentsStepTwoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(String tag, ApiResult<? extends Object> result) {
        // The progress dialog is dismissed for every result, failures included.
        this.fragment.dismissDialog();
        // Only a success with the USERLOGIN_GETID tag goes on; any other result stops once the
        // dialog is closed.
        if ((result instanceof ApiResult.Success) && Preconditions.areEqual(tag, "USERLOGIN_GETID")) {
            ApiResult.Success success = (ApiResult.Success) result;
            Object data = success.data;
            SessionManager sm = SessionManager.INSTANCE;
            // The success data is cast to Triplet and saved as the pre-login token, so the token
            // is stored before the payment request is sent.
            SessionManager.savePreLoginToken((Triplet) data);
            this.fragment.dispatchPaymentRequest(BaseFragment.logTag);
        }
    }
}

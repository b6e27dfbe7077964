/*
 * Handles the result of an API call for the second bill payment fragment. The fragment's dialog is
 * dismissed on every result, and a successful "USERLOGIN_GETID" response has its data saved as the
 * pre-login token.
 */
package app.billing.ui;

import java.util.Objects;

import app.account3.Triplet;
import app.common.SessionManager;
import app.ui.BaseFragment;
import checks.Preconditions;
import ti.ApiCallback;
import ui.ApiResult;

public final class LoginResponseHandler implements ApiCallback {
    public final PayBillFragment2 owner;

    public LoginResponseHandler(PayBillFragment2 payBillFragment2) {
        this.owner = payBillFragment2;
    }

    @Override
    public void onResult(String str, ApiResult<? extends Object> apiResult) {

        this.owner.dismissDialog();
        if ((apiResult instanceof ApiResult.Success) && Preconditions.areEqual(str, "USERLOGIN_GETID")) {
            // The success data is cast to Triplet, so a response for this tag must carry that type
            // or a ClassCastException is thrown.
            SessionManager.savePreLoginToken((Triplet) ((ApiResult.Success) apiResult).data);
            PayBillFragment2 payBillFragment2 = this.owner;
            String tag = BaseFragment.logTag;
            Objects.requireNonNull(payBillFragment2);

            if (!Preconditions.areEqual(tag, "PRE_LOGIN_PAYMENTS")) {
                Preconditions.areEqual(tag, "GET_AUTHTOKEN_TAG");
            }
        }
    }
}

/*
 * Receives the user-id fetch started after a 401. It always dismisses the loading dialog, and only
 * a successful result tagged USERLOGIN_GETID saves the pre-login token and reloads the request
 * remembered in BaseFragment.logTag.
 */
package outage.list;

import app.account3.Triplet;
import app.common.SessionManager;
import app.ui.BaseFragment;

import checks.Preconditions;

import ti.ApiCallback;

import ui.ApiResult;

public final class UserIdCallback implements ApiCallback {
    public final OutageFragment owner;

    public UserIdCallback(OutageFragment outageFragment) {
        this.owner = outageFragment;
    }

    @Override
    public void onResult(String str, ApiResult<? extends Object> apiResult) {
        this.owner.dismissDialog();
        if (!(apiResult instanceof ApiResult.Success) || !Preconditions.areEqual(str, "USERLOGIN_GETID")) {
            return;
        }
        SessionManager.savePreLoginToken((Triplet) ((ApiResult.Success) apiResult).data);
        this.owner.loadByTag(BaseFragment.logTag);
    }
}

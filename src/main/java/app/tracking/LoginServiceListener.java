/*
 * Handles the reply to a login-id request made for a TrackRequestFragment2. On a successful
 * USERLOGIN_GETID result it stores the returned Triplet as the pre-login token and passes the
 * original event tag to refreshOnServiceTag, which reloads forms only for its tracking tag.
 */
package app.tracking;

import app.account3.Triplet;
import ti.ApiCallback;
import app.common.SessionManager;
import app.response2.ResultEvent;
import ui.ApiResult;
import checks.Preconditions;

public final class LoginServiceListener implements ApiCallback {
    public final TrackRequestFragment2 owner;
    public final ResultEvent payload;

    public LoginServiceListener(TrackRequestFragment2 owner, ResultEvent event) {
        this.owner = owner;
        this.payload = event;
    }

    @Override
    public void onResult(String tag, ApiResult<? extends Object> result) {
        Triplet triplet;
        // The dialog is dismissed before any check, so it closes on failures and on unrelated tags
        // too.
        owner.dismissDialog();
        if ((result instanceof ApiResult.Success) && Preconditions.areEqual(tag, "USERLOGIN_GETID")) {
            triplet = (Triplet) ((ApiResult.Success) result).data;
            SessionManager sessionManager = SessionManager.INSTANCE;
            // The token is stored before refreshOnServiceTag, which checks the logged-in state
            // before fetching.
            SessionManager.savePreLoginToken(triplet);
            owner.refreshOnServiceTag(payload.tag);
        }
    }
}

/*
 * Handles the reply to a login-id request made for a TrackRequestFragment. On a successful
 * USERLOGIN_GETID result it stores the returned Triplet as the pre-login token, then replays the
 * tag of the event that started the request through onSavedFormsTag.
 */
package app.tracking;

import app.account3.Triplet;
import ti.ApiCallback;
import app.common.SessionManager;
import app.response2.ResultEvent;
import ui.ApiResult;
import checks.Preconditions;

public final class LoginIdListener implements ApiCallback {
    public final TrackRequestFragment owner;
    public final ResultEvent payload;

    public LoginIdListener(TrackRequestFragment fragment, ResultEvent event) {
        this.owner = fragment;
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
            // Saving comes before the replay, so the token is already stored when onSavedFormsTag
            // runs.
            SessionManager.savePreLoginToken(triplet);
            owner.onSavedFormsTag(payload.tag);
        }
    }
}

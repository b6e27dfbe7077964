/*
 * Handles the reply to a login-id request made for a TrackRequestDetailFragment. On a successful
 * USERLOGIN_GETID result it stores the returned Triplet as the pre-login token. It asks the
 * fragment for track details again only when the original event tag was
 * SERVICE_TRACKING_DETAILS_TAG.
 */
package app.tracking;

import java.util.Objects;

import app.account3.Triplet;
import ti.ApiCallback;
import app.common.SessionManager;
import app.response2.ResultEvent;
import ui.ApiResult;
import checks.Preconditions;

public final class LoginTrackingListener implements ApiCallback {
    public final TrackRequestDetailFragment owner;
    public final ResultEvent payload;

    public LoginTrackingListener(TrackRequestDetailFragment fragment, ResultEvent event) {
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
            SessionManager.savePreLoginToken(triplet);
            TrackRequestDetailFragment fragment = owner;
            String t = payload.tag;
            // Throws NullPointerException here if the listener was built with a null fragment.
            Objects.requireNonNull(fragment);
            // Any other event tag is ignored after the token is saved, so no request is repeated.
            if (Preconditions.areEqual(t, "SERVICE_TRACKING_DETAILS_TAG")) {
                fragment.requestTrackDetails();
            }
        }
    }
}

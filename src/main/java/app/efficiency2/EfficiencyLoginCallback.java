/*
 * Once the USERLOGIN_GETID call succeeds, saves the returned Triplet as the pre-login token and
 * then repeats the fragment request named by the pending event's action, using the same action
 * mapping as EfficiencyActionHandler.
 */
package app.efficiency2;

import app.account3.Triplet;
import ti.ApiCallback;
import ui.ApiResult;
import app.common.SessionManager;
import app.response2.ResultEvent;
import kotlin.jvm.internal.Intrinsics;

/**
 * Stores the login id and then repeats the pending efficiency action
 */
public final class EfficiencyLoginCallback implements ApiCallback {
    public final WaysToSaveDetailFragment fragment;
    public final ResultEvent event;

    public EfficiencyLoginCallback(WaysToSaveDetailFragment fragment, ResultEvent event) {
        this.fragment = fragment;
        this.event = event;
    }

    @Override
    public void onResult(String str, ApiResult<? extends Object> result) {
        // The loader is hidden for every result, including failures and other tags, before
        // anything else runs.
        this.fragment.hideLoader();

        // A failure, or a result for another tag, stops here and the pending action is not
        // repeated.
        if (result instanceof ApiResult.Success && Intrinsics.areEqual(str, "USERLOGIN_GETID")) {
            Triplet triplet = (Triplet) ((ApiResult.Success) result).data;
            SessionManager sessionManager = SessionManager.INSTANCE;
            // The token is saved before the repeated request starts.
            SessionManager.savePreLoginToken(triplet);
            String action = this.event.action;
            if (action != null) {
                switch (action) {
                    case "LIKE_EFFICIENCY":
                        this.fragment.sendEnrollRequest();
                        break;
                    case "UNENROLL_EFFICIENCY":
                        this.fragment.unenrollProgram();
                        break;
                    case "VIEW_EFFICIENCY":
                        this.fragment.fetchDetail();
                        break;
                    case "ADD_SAVING_TIP":
                        this.fragment.sendLikeRequest();
                        break;
                    default:
                        break;
                }
            }
        }
    }
}

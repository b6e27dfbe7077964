package dynamicform;

import app.account3.Triplet;
import checks.Preconditions;
import app.common.SessionManager;
import app.response2.ResultEvent;
import ti.ApiCallback;
import ui.ApiResult;

/**
 * Obtains a pre-login token after a 401 and then replays the original request.
 */
public final class LoginCallback implements ApiCallback {
    public final DynamicFormFragment fragment;
    public final ResultEvent response;

    /**
     * Constructs the callback for login operations.
     *
     * @param fragment Parent fragment for UI updates.
     * @param response Current response event for retry logic.
     */
    public LoginCallback(DynamicFormFragment fragment, ResultEvent response) {
        this.fragment = fragment;
        this.response = response;
    }

    @Override
    public void onResult(String requestTag, ApiResult<? extends Object> result) {
        // The progress dialog is dismissed on every result. On failure nothing is replayed.
        this.fragment.dismissDialog();

        if (result instanceof ApiResult.Success && Preconditions.areEqual(requestTag, "USERLOGIN_GETID")) {
            Triplet data = (Triplet) ((ApiResult.Success) result).data;
            // The token is saved before the replay, so the repeated request carries it.
            SessionManager.savePreLoginToken(data);

            this.fragment.handleRequestResult(this.response.type);
        }
    }
}

/*
 * Turns tagged API results into observable state for guest-user screens. onEvent posts every
 * failure to the inherited events stream. It routes each success by its tag string into one of
 * five LiveData fields, but only when the payload has the type that field holds. revokeGuestUser
 * sends its request through GuestUserService under the REVOKE_GUEST_USER tag, the same tag onEvent
 * maps to revokeResult.
 */
package guestaccess;

import androidx.lifecycle.MutableLiveData;

import app.auth.ApiClient;
import app.guest.GuestUserService;
import guestuser.GuestUser;
import session.SessionManager;
import app.response2.ResultEvent;
import ui.ApiResult;
import common.value.Lazy;
import app.viewmodel.BaseViewModel;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public final class GuestUserViewModel extends BaseViewModel {
    /**
     * Filled only by a GET_GUEST_USERS_TAG success whose payload is a List; the element type is
     * not checked.
     */
    public final MutableLiveData<List<GuestUser>> guestUsers = new MutableLiveData();
    /**
     * These four hold the String payload of the last success for INVITE_GUEST_USER,
     * UPDATE_GUEST_USER_TAG, REVOKE_GUEST_USER and RESEND_INVITATION, in that order.
     */
    public final MutableLiveData<String> inviteResult = new MutableLiveData();
    public final MutableLiveData<String> updateTagResult = new MutableLiveData();
    public final MutableLiveData<String> revokeResult = new MutableLiveData();
    public final MutableLiveData<String> resendResult = new MutableLiveData();

    /**
     * The service is constructed with this view model and reached through getService, which casts
     * the stored value.
     */
    public final Lazy service = strings.StringResolver.lazy(() -> new GuestUserService(this));

    @Override
    public void onEvent(String str, ApiResult<? extends Object> apiResult) {
        if (apiResult instanceof ApiResult.Failure) {
            // Failures are reported whatever the tag, even a null one, carrying the failure's
            // message and code.
            this.events.setValue(new ResultEvent(str, ((ApiResult.Failure) apiResult).message, ((ApiResult.Failure) apiResult).code));
        } else if (apiResult instanceof ApiResult.Success) {
            // A null tag is dropped here because switching on a null String throws a
            // NullPointerException.
            if (str == null) {
                return;
            }
            switch (str) {
                case "GET_GUEST_USERS_TAG":
                    Object obj = ((ApiResult.Success) apiResult).data;
                    // A payload of any other type is ignored and the previous value stays.
                    if (obj instanceof List) {
                        this.guestUsers.setValue((List) obj);
                        return;
                    }
                    return;
                case "INVITE_GUEST_USER":
                    if (((ApiResult.Success) apiResult).data instanceof String) {
                        this.inviteResult.setValue((String) ((ApiResult.Success) apiResult).data);
                        return;
                    }
                    return;
                case "UPDATE_GUEST_USER_TAG":
                    if (((ApiResult.Success) apiResult).data instanceof String) {
                        this.updateTagResult.setValue((String) ((ApiResult.Success) apiResult).data);
                        return;
                    }
                    return;
                case "REVOKE_GUEST_USER":
                    if (((ApiResult.Success) apiResult).data instanceof String) {
                        this.revokeResult.setValue((String) ((ApiResult.Success) apiResult).data);
                        return;
                    }
                    return;
                case "RESEND_INVITATION":
                    if (((ApiResult.Success) apiResult).data instanceof String) {
                        this.resendResult.setValue((String) ((ApiResult.Success) apiResult).data);
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }

    public final GuestUserService getService() {
        return (GuestUserService) this.service.getValue();
    }

    public final void revokeGuestUser(long requestId) {
        GuestUserService guestUserService = getService();
        Objects.requireNonNull(guestUserService);
        HashMap map = new HashMap<>();
        map.put("RequestID", requestId);
        // The language code comes from session preferences, falling back to EN.
        map.put("LanguageCode", (String) SessionManager.getPreference("com.pelnelio.scm.language_code", "EN", null, 4));
        // The trailing mask selects the default values of the optional request arguments.
        ApiClient.request(guestUserService, "https://api.example/API/Account/RevokeGuestUserAccess", "REVOKE_GUEST_USER", map,
                null, null, false, false, 0, null, false, false, 2040, null);
    }
}

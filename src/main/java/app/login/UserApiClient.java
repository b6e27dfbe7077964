/*
 * Sends user-login requests through the inherited post$default helper and supplies
 * LoginResponseParser as the repository that turns the responses into results. The parser is
 * obtained through a Lazy built from the ApiParserFactory singleton. Several public entry points
 * forward to the same two request methods.
 */
package app.login;

import java.util.HashMap;

import app.auth.ApiClient;
import app.response2.ResponseHandler;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import strings.StringResolver;

import checks.Preconditions;

import ti.ApiCallback;

import common.value.Lazy;

public final class UserApiClient
extends ApiClient {


    public final Lazy apiParser = StringResolver.lazy(ApiParserFactory.INSTANCE);

    public UserApiClient(ApiCallback callback) {
        super(callback);
        Preconditions.checkNotNullParameter(callback, "callback");
    }

    @Override
    public ResponseHandler createRepository() {
        return (ResponseHandler) this.apiParser.getValue();
    }

    /**
     * Sends the UserID as the only body field along with the given token. The trailing arguments
     * go to post$default as they stand, and fetchUserId instead passes a null body and 1532.
     */
    public final void fetchUserSettings(String token, String userId) {
        HashMap map = new HashMap();
        map.put("UserID", userId);
        ApiClient.post$default(this, "https://portal-api.example/API/UserLogin/GetUserSetting", token, map, null, null, false,
                false, 0, null, false, false, 2040, null);
    }


    public final void fetchUserId(String token) {
        ApiClient.post$default(this, "https://portal-api.example/API/UserLogin/GetId", token, null, null, null, false, false, 0,
                null, false, false, 1532, null);
    }

    /**
     * The account (service address) list of the user, under the given tag.
     */
    public final void getAccountAddress(String token, String userId) {
        fetchUserSettings(token, userId);
    }

    /**
     * getUserId, requestUserId, getUserLoginId and requestUserLoginId all issue the same request
     * through fetchUserId.
     */
    public final void getUserId(String token) {
        fetchUserId(token);
    }

    public final void requestUserId(String token) {
        fetchUserId(token);
    }

    public final void getUserLoginId(String token) {
        fetchUserId(token);
    }

    public final void requestUserLoginId(String token) {
        fetchUserId(token);
    }

    public static final class ApiParserFactory
            extends Lambda
            implements Function0 {

        public static final ApiParserFactory INSTANCE = new ApiParserFactory();

        @Override
        public Object invoke() {
            // Each invoke builds a new LoginResponseParser with no constructor arguments.
            return new LoginResponseParser();
        }

        public ApiParserFactory() {
            super(0);
        }

    }

}

/*
 * Picks the parsing function for a guest-user API response by its request tag. It hands that
 * function, with the raw response and request type, to the inherited parseJsonResponse. Each
 * function is built around this parser instance. Tags are matched exactly and case-sensitively;
 * any other tag yields the inherited error result built from the raw response.
 */
package app.guest;

import app.response2.ResponseHandler;
import checks.Preconditions;
import ui.ApiResult;

public final class GuestResponseParser extends ResponseHandler {
    @Override
    public ApiResult<Object> parseResponse(String apiResponse, String requestTag, int requestType) {
        // Both checks throw before the switch, so a null tag never reaches the string switch.
        Preconditions.checkNotNullParameter(apiResponse, "apiResponse");
        Preconditions.checkNotNullParameter(requestTag, "requestTag");
        switch (requestTag) {
            case "INVITE_GUEST_USER":
                return parseJsonResponse(apiResponse, requestType, new ParseInviteUserFunction(this));
            case "GET_GUEST_ROLES":
                return parseJsonResponse(apiResponse, requestType, new ParseGuestRoleFunction(this));
            case "RESEND_INVITATION":
                return parseJsonResponse(apiResponse, requestType, new ParseResendLinkFunction(this));
            case "GET_GUEST_USERS_TAG":
                return parseJsonResponse(apiResponse, requestType, new ParseGuestUsersFunction(this));
            case "UPDATE_GUEST_USER_TAG":
                return parseJsonResponse(apiResponse, requestType, new ParseSuccessFailedFunction(this));
            case "REVOKE_GUEST_USER":
                return parseJsonResponse(apiResponse, requestType, new ParseRevokeGuestFunction(this));
        }
        return buildErrorResult(requestType, apiResponse);
    }
}

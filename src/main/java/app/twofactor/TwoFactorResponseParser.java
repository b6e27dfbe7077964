/*
 * Routes a raw response body to a parser chosen by its request tag. Each of the four known tags
 * gets its own parser object, constructed with this parser as receiver and passed to parseWith
 * with the status code. Any other tag yields buildErrorResult for the status code and body.
 */
package app.twofactor;

import checks.Preconditions;

import app.response2.ResponseHandler;

import ui.ApiResult;

public final class TwoFactorResponseParser extends ResponseHandler {
    @Override
    public ApiResult<Object> parseResponse(String apiResponse, String requestTag, int statusCode) {
        Preconditions.checkNotNullParameter(apiResponse, "apiResponse");
        Preconditions.checkNotNullParameter(requestTag, "requestTag");
        switch (requestTag) {
            case "CreateUserTwoFactorAuthenticationToken":
                return ResponseHandler.parseWith$default(this, apiResponse, statusCode, new CreateTokenParser(this), null, 8, null);
            case "ResentUserTwoFactorAuthenticationToken":
                return ResponseHandler.parseWith$default(this, apiResponse, statusCode, new ResendTokenParser(this), null, 8, null);
            case "GetUserTwoFactorAuthentication":
                return ResponseHandler.parseWith$default(this, apiResponse, statusCode, new GetUserTwoFactorParser(this), null, 8, null);
            case "VerifyUserTwoFactorAuthenticationTokenAsync":
                return ResponseHandler.parseWith$default(this, apiResponse, statusCode, new VerifyTokenParser(this), null, 8, null);
            default:
                return buildErrorResult(statusCode, apiResponse);
        }
    }
}

/*
 * Routes each raw API response to an adapter chosen by its request tag. The body, the response
 * code and the adapter all go to the inherited parseJsonResponse. Each adapter is built with this
 * parser as its receiver, and a fresh adapter is created on every call.
 */
package app.account.response;

import app.response2.ResponseHandler;

import checks.Preconditions;

import ui.ApiResult;

public final class ResponseParser extends ResponseHandler {

    @Override // app.response2.ResponseHandler
    public ApiResult<Object> parseResponse(String apiResponse, String requestTag, int responseCode) {
        Preconditions.checkNotNullParameter(apiResponse, "apiResponse");
        Preconditions.checkNotNullParameter(requestTag, "requestTag");
        // Tags are matched exactly and case-sensitively. A String switch needs a non-null value,
        // which the check above guards.
        switch (requestTag) {
            case "LINK_ACCOUNT":
            case "DELETE_ACCOUNT":
                // LINK_ACCOUNT and DELETE_ACCOUNT share one adapter, which calls back into
                // parseResponseWithSuccessFailed on this parser.
                return parseJsonResponse(apiResponse, responseCode, new SuccessFailedParser(this));
            case "PUT_DEFAULT_SERVICE_ADDRESS":
                return parseJsonResponse(apiResponse, responseCode, new DefaultAccountParser(this));
            case "POST_NICK_NAME":
                return parseJsonResponse(apiResponse, responseCode, new NickNameParser(this));
            case "PUT_MAILING_ADDRESS":
                return parseJsonResponse(apiResponse, responseCode, new MailingAddressParser(this));
            case "GET_STATE_LIST_FOR_MAILING":
                return parseJsonResponse(apiResponse, responseCode, new StateListParser(this));
            case "GET_ACCOUNT_BY_ID":
                return parseJsonResponse(apiResponse, responseCode, new AccountOverviewParser(this));
            case "GET_SERVICE_ADDRESS_BY_USER_ID":
                return parseJsonResponse(apiResponse, responseCode, new ServiceAddressesParser(this));
            default:
                // Unknown tags skip parsing entirely and go straight to buildErrorResult with the
                // response code and raw body.
                return buildErrorResult(responseCode, apiResponse);
        }
    }
}

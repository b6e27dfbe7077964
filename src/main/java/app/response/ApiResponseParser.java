/*
 * Picks the response parser that matches a request tag. It hands the raw body, the status code and
 * that parser to the inherited parseTaggedResponse$default, whose ApiResult is returned unchanged.
 */
package app.response;

import app.response2.ResponseHandler;

import checks.Preconditions;

import ui.ApiResult;

public final class ApiResponseParser extends ResponseHandler {

    @Override
    public ApiResult<Object> parseResponse(String apiResponse, String requestTag, int statusCode) {
        // Both arguments are checked before the switch, which matches tags by exact,
        // case-sensitive string equality.
        Preconditions.checkNotNullParameter(apiResponse, "apiResponse");
        Preconditions.checkNotNullParameter(requestTag, "requestTag");
        // mask 8 leaves the fourth argument at its default value
        switch (requestTag) {
            case "GET_MAINTENANCE_TAG":
                // Each parser is built with this as its receiver, and its invoke casts that
                // receiver back to ApiResponseParser.
                return ResponseHandler.parseTaggedResponse$default(this, apiResponse, statusCode, new MaintenanceParser(this), null, 8, null);
            case "GET_ALL_URL_TAG":
                return ResponseHandler.parseTaggedResponse$default(this, apiResponse, statusCode, new AllUrlDataParser(this), null, 8, null);
            case "MOBILE_VALIDATION_TAG":
                return ResponseHandler.parseTaggedResponse$default(this, apiResponse, statusCode, new ValidationParser(this), null, 8, null);
            case "GET_HIDE_SHOW_TAG":
                return ResponseHandler.parseTaggedResponse$default(this, apiResponse, statusCode, new HideShowParser(this), null, 8, null);
            case "GET_MULTILINGUAL_TAG":
                return ResponseHandler.parseTaggedResponse$default(this, apiResponse, statusCode, new MultilingualParser(this), null, 8, null);
            case "GET_MASTER_URL_TAG":
                return ResponseHandler.parseTaggedResponse$default(this, apiResponse, statusCode, new MasterDataParser(this), null, 8, null);
            case "USERLOGIN_GETID":
                return ResponseHandler.parseTaggedResponse$default(this, apiResponse, statusCode, new TokenParser(this), null, 8, null);
            default:
                // An unrecognised tag is not parsed at all. buildErrorResult builds the result
                // from the status code and the raw body instead.
                return buildErrorResult(statusCode, apiResponse);
        }
    }
}

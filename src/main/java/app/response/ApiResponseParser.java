package app.response;

import app.response2.ResponseHandler;

import checks.Preconditions;

import ui.ApiResult;

/**
 * Routes a raw response to the parser chosen by its request tag; each parser turns the body into
 * an ApiResult and, for most tags, writes it to local storage before returning.
 */
public final class ApiResponseParser extends ResponseHandler {

    @Override
    public ApiResult<Object> parseResponse(String apiResponse, String requestTag, int statusCode) {
        Preconditions.checkNotNullParameter(apiResponse, "apiResponse");
        Preconditions.checkNotNullParameter(requestTag, "requestTag");
        // The fourth argument is the request tag parseTaggedResponse defaults to ("")
        switch (requestTag) {
            case "GET_MAINTENANCE_TAG":
                return parseTaggedResponse(apiResponse, statusCode, new MaintenanceParser(this), "");
            case "GET_ALL_URL_TAG":
                return parseTaggedResponse(apiResponse, statusCode, new AllUrlDataParser(this), "");
            case "MOBILE_VALIDATION_TAG":
                return parseTaggedResponse(apiResponse, statusCode, new ValidationParser(this), "");
            case "GET_HIDE_SHOW_TAG":
                return parseTaggedResponse(apiResponse, statusCode, new HideShowParser(this), "");
            case "GET_MULTILINGUAL_TAG":
                return parseTaggedResponse(apiResponse, statusCode, new MultilingualParser(this), "");
            case "GET_MASTER_URL_TAG":
                return parseTaggedResponse(apiResponse, statusCode, new MasterDataParser(this), "");
            case "USERLOGIN_GETID":
                return parseTaggedResponse(apiResponse, statusCode, new TokenParser(this), "");
            default:
                // Unknown tags are not parsed; the body and status code go straight to the error
                // result.
                return buildErrorResult(statusCode, apiResponse);
        }
    }
}

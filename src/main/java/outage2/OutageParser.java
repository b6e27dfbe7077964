/*
 * Routes each raw response to a parser chosen by its request tag, and builds each parser around
 * this instance. Four tags go through parseIfSuccess, which checks for a 2xx status before
 * parsing. OUTAGE_COUNT_TAG goes through the inherited parseTaggedResponse$default instead. Any
 * other tag returns buildErrorResult with the status code and body.
 */
package outage2;

import app.response2.ResponseHandler;

import ui.ApiResult;

import checks.Preconditions;

import kotlin.jvm.functions.Function1;

public final class OutageParser extends ResponseHandler {
    @Override
    public ApiResult<Object> parseResponse(String apiResponse, String requestTag, int statusCode) {
        Preconditions.checkNotNullParameter(apiResponse, "apiResponse");
        Preconditions.checkNotNullParameter(requestTag, "requestTag");
        switch (requestTag) {
            case "OUTAGE_CURRENT_TAG":
                return parseIfSuccess(apiResponse, statusCode, new CurrentOutageParser(this));
            case "OUTAGE_PLANNED_TAG":
                return parseIfSuccess(apiResponse, statusCode, new PlannedOutageParser(this));
            case "OUTAGE_COUNT_TAG":
                return ResponseHandler.parseTaggedResponse$default(this, apiResponse, statusCode, new OutageCountParser(this), null, 8, null);
            case "OUTAGE_COUNTRY_TAG":
                return parseIfSuccess(apiResponse, statusCode, new CountyOutageParser(this));
            case "OUTAGE_ZIPCODE_TAG":
                return parseIfSuccess(apiResponse, statusCode, new ZipCodeOutageParser(this));
            default:
                // Any tag not listed above, including one spelled differently, falls through to an
                // error result.
                return buildErrorResult(statusCode, apiResponse);
        }
    }

    /**
     * Runs the parser only for status codes 200 through 299: 204 is parsed, while 199 or 300 skip
     * the parser and return buildErrorResult. An exception thrown by the parser, or by the cast of
     * its result, is also turned into buildErrorResult.
     */
    public final <T> ApiResult<T> parseIfSuccess(String body, int statusCode, Function1<? super String, ? extends ApiResult<? extends T>> parser) {
        if (200 <= statusCode && statusCode < 300) {
            try {
                return (ApiResult) parser.invoke(body);
            } catch (Exception ignored) {
                return buildErrorResult(statusCode, body);
            }
        } else {
            return buildErrorResult(statusCode, body);
        }
    }
}

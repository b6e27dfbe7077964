/*
 * Turns a raw response body into an ApiResult by choosing a parser from the request tag. Footprint
 * lookups go through the tagged-response path with FootprintParser, and searches go through the
 * JSON path with SearchFootprintParser.
 */
package app.footprint;

import app.response2.ResponseHandler;
import kotlin.jvm.internal.Intrinsics;
import ui.ApiResult;

public final class FootprintApi extends ResponseHandler {
    @Override
    public ApiResult<Object> parseResponse(String responseBody, String requestTag, int statusCode) {
        ApiResult<Object> result;
        Intrinsics.checkNotNullParameter(responseBody, "apiResponse");
        Intrinsics.checkNotNullParameter(requestTag, "requestTag");
        if (Intrinsics.areEqual(requestTag, "GET_FOOTPRINT")) {
            result = ResponseHandler.parseTaggedResponse$default(this, responseBody, statusCode, (kotlin.jvm.functions.Function1) new FootprintParser(this), null, 8, null);
        } else if (Intrinsics.areEqual(requestTag, "SEARCH_FOOTPRINT")) {
            result = parseJsonResponse(responseBody, statusCode, (kotlin.jvm.functions.Function1) new SearchFootprintParser(this));
        } else {
            // An unrecognised tag still returns a Failure result instead of throwing.
            result = new ApiResult.Failure("");
        }
        return result;
    }
}

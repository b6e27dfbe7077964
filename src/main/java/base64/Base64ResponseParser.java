/*
 * Wraps the raw response text unchanged in a Success only when the request tag equals
 * TAG_BASE64_DATA; any other tag yields a Failure, and the response code is never read.
 */
package base64;

import androidx.annotation.NonNull;

import checks.Preconditions;

import app.response2.ResponseHandler;

import ui.ApiResult;
import ui.ApiResult.Failure;
import ui.ApiResult.Success;

public final class Base64ResponseParser extends ResponseHandler {
    @Override
    public ApiResult<Object> parseResponse(@NonNull String apiResponse, @NonNull String requestTag, int responseCode) {
        if (Preconditions.areEqual(requestTag, "TAG_BASE64_DATA")) {
            return new Success<>(apiResponse);
        }
        return new Failure("Some Error Occurred");
    }
}

/*
 * Routes a raw API response to the parser for its request tag: GET_SETTINGS_TAG goes to
 * GetSettingsParser and SAVE_SETTINGS_TAG goes to SaveSettingsParser. Each parser is created anew
 * per call.
 */
package settings.api;

import app.response2.ResponseHandler;
import ui.ApiResult;

import checks.Preconditions;

public final class SettingsResponseParser extends ResponseHandler {
    @Override
    public ApiResult<Object> parseResponse(String apiResponse, String requestTag, int i7) {
        Preconditions.checkNotNullParameter(apiResponse, "apiResponse");
        Preconditions.checkNotNullParameter(requestTag, "requestTag");
        if (Preconditions.areEqual(requestTag, "GET_SETTINGS_TAG")) {
            return ResponseHandler.parseResult$default(this, apiResponse, i7, new GetSettingsParser(this), null, 8, null);
        }
        if (Preconditions.areEqual(requestTag, "SAVE_SETTINGS_TAG")) {
            return ResponseHandler.parseResult$default(this, apiResponse, i7, new SaveSettingsParser(this), null, 8, null);
        }
        // Any other tag, including an empty one, gets an error result built from i7 and the
        // response text.
        return buildErrorResult(i7, apiResponse);
    }
}

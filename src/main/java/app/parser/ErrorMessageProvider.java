/*
 * Contract for turning a raw response into an ApiResult by request tag and status code, plus the
 * failure texts a caller shows.
 */
package app.parser;

import ui.ApiResult;

/**
 * Parser of an API response, chosen by request tag, together with the messages shown when a
 * request fails before a body can be parsed.
 */
public interface ErrorMessageProvider {

    ApiResult<Object> parseResponse(String apiResponse, String requestTag, int statusCode) throws org.json.JSONException;

    String getNoInternetMessage();

    String getTimeoutMessage();

    String getServiceUnavailableMessage(int code);

    String getGenericErrorMessage();

    /**
     * Implementations that give no default message fall back to the generic one.
     */
    default String getDefaultErrorMessage() {
        return getGenericErrorMessage();
    }
}

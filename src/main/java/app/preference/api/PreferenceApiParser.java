/*
 * Turns raw preference API responses into ApiResult values. parseResponse picks a parser by
 * request tag and hands GET_PREFERENCE and UPDATE_PREFERENCE bodies to parseEnvelope, which checks
 * both the HTTP code and the body's StatusCode before passing the Content field on. GET_TIMEZONES
 * goes through parseTaggedResponse instead, and unknown tags fall back to buildErrorResult.
 */
package app.preference.api;

import app.response2.ResponseHandler;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

import ui.ApiResult;

public final class PreferenceApiParser extends ResponseHandler {
    @Override
    public ApiResult<Object> parseResponse(String apiResponse, String requestTag, int i) {
        Intrinsics.checkNotNullParameter(apiResponse, "apiResponse");
        Intrinsics.checkNotNullParameter(requestTag, "requestTag");
        // The hash comparisons only narrow the match; equals confirms the tag, so another string
        // with a colliding hash still reaches buildErrorResult.
        int hashCode = requestTag.hashCode();
        if (hashCode != -633787887) {
            if (hashCode != 1699072433) {
                if (hashCode == 2061692292 && requestTag.equals("GET_PREFERENCE")) {
                    return parseEnvelope(apiResponse, i, new PreferenceResponseFunction(this));
                }
            } else if (requestTag.equals("GET_TIMEZONES")) {
                // The timezone response goes through parseTaggedResponse with its default arguments
                // instead of the StatusCode envelope check.
                return parseTaggedResponse$default(this, apiResponse, i, new TimeZoneResponseFunction(this), null, 8, null);
            }
        } else if (requestTag.equals("UPDATE_PREFERENCE")) {
            return parseEnvelope(apiResponse, i, new UpdatePreferenceResponseFunction(this));
        }
        return buildErrorResult(i, apiResponse);
    }

    /**
     * Success needs i in [200, 300) and a body StatusCode in the same range: i=200 with StatusCode
     * 204 passes, while i=200 with StatusCode missing reads 0 and fails.
     */
    public final <T> ApiResult<T> parseEnvelope(String response, int i, Function1<? super String, ? extends ApiResult<? extends T>> parser) {
        boolean success = true;
        if (200 > i || i >= 300) {
            success = false;
        }
        if (success) {
            try {
                JSONObject responseJson = new JSONObject(response);
                int optInt = responseJson.optInt("StatusCode");
                if ((200 > optInt || optInt >= 300 ? false : true) != false) {
                    String content;
                    if (responseJson.has("Content")) {
                        content = new JSONObject(response).optString("Content");
                    } else {
                        // An absent Content gives the parser empty JSON object text instead of
                        // failing.
                        content = "{}";
                    }
                    Intrinsics.checkNotNullExpressionValue(content, "if (responseJSON.has(\"Co\u2026ring(\"Content\") else \"{}\"");
                    return (ApiResult<T>) parser.invoke(content);
                }
                String message;
                JSONObject error = responseJson.optJSONObject("Error");
                // The nested Error.Message wins; the top-level Message is used when there is no
                // Error object.
                if (error == null || (message = error.optString("Message")) == null) {
                    message = responseJson.optString("Message");
                }
                Intrinsics.checkNotNullExpressionValue(message, "error?.optString(\"Messag\u2026JSON.optString(\"Message\")");
                return new ApiResult.Failure(message);
            } catch (Exception e) {
                return new ApiResult.Failure("Some Error Occurred");
            }
        } else {
            // Non-2xx replies still try to surface the server's message from the body.
            try {
                JSONObject responseJson = new JSONObject(response);
                String message;
                JSONObject error = responseJson.optJSONObject("Error");
                if (error == null || (message = error.optString("Message")) == null) {
                    message = responseJson.optString("Message");
                }
                Intrinsics.checkNotNullExpressionValue(message, "error?.optString(\"Messag\u2026JSON.optString(\"Message\")");
                return new ApiResult.Failure(message);
            } catch (Exception e) {
                return new ApiResult.Failure("Some Error Occurred");
            }
        }
    }
}

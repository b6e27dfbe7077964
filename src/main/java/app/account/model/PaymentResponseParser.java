/*
 * Picks an error text from a service response. It returns the top-level responseText when
 * content.status is 1, otherwise error.message when that has a value, and otherwise a fixed
 * fallback.
 */
package app.account.model;

import app.common.ViewUtilsKt;

import org.json.JSONObject;

public final class PaymentResponseParser {
    public JSONObject response;
    public String errorMessage = "";
    public boolean success;

    public final String getErrorMessage(JSONObject wholedata) {
        JSONObject content = wholedata.optJSONObject("content");
        JSONObject errorJson = wholedata.optJSONObject("error");

        // Both content and error must be present, since optJSONObject returns null for a missing
        // key.
        if (content.optInt("status") == 1) {
            return wholedata.optString("responseText");
        }

        if (ViewUtilsKt.hasValue(errorJson.optString("message"))) {
            return errorJson.optString("message");
        }

        return "Some Error Occurred";
    }
}

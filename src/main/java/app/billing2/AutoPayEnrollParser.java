/*
 * Parses an auto-pay enrollment reply on behalf of a BillingApiResponseParser receiver, which the
 * constructor passes to the superclass along with a method name. The reply may be a bare JSON
 * object or an array whose first element holds the fields, and both shapes go through the same
 * STATUS and Message mapping. A STATUS of 1 gives Success carrying a StatusInfo. Any other STATUS
 * gives Failure with the server's Message. Unusable input or a parse error gives a Failure or
 * error result worded "Some Error Occurred".
 */
package app.billing2;

import kotlin.jvm.functions.Function1;

import ck.f;

import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import checks.Preconditions;

import app.account.model.StatusInfo;

import app.billing.ui.AppUtils;

import ui.ApiResult;

public final class AutoPayEnrollParser extends f implements Function1 {
    public AutoPayEnrollParser(Object obj) {
        super(1, obj, BillingApiResponseParser.class, "parseEnrollAutoPay", "parseEnrollAutoPay(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object obj) {
        String str = (String) obj;
        Preconditions.checkNotNullParameter(str, "p0");
        // The receiver check runs before the try, so a missing receiver throws instead of becoming
        // an error result.
        Objects.requireNonNull((BillingApiResponseParser) this.receiver);
        try {
            // nextValue reads only the first JSON value to learn its kind, and the string is then
            // parsed again below as that kind.
            Object nextValue = new JSONTokener(str).nextValue();
            if (nextValue instanceof JSONArray) {
                JSONArray jSONArray = new JSONArray(str);
                // An empty array has no element to read and falls through to the generic Failure.
                if (jSONArray.length() > 0) {
                    JSONObject optJSONObject = jSONArray.optJSONObject(0);
                    Preconditions.checkNotNullExpressionValue(optJSONObject, "jsonArray.optJSONObject(0)");
                    StatusInfo statusInfo = new StatusInfo();
                    // optInt gives 0 for a missing or non-numeric STATUS, so such replies end as
                    // Failure; a string "1" is converted and still counts.
                    statusInfo.code = optJSONObject.optInt("STATUS");
                    String optString = optJSONObject.optString("Message");
                    Preconditions.checkNotNullExpressionValue(optString, "jsonObject.optString(\"Message\")");
                    statusInfo.message = optString;
                    Preconditions.checkNotNullExpressionValue(optJSONObject.optString("Email"), "jsonObject.optString(\"Email\")");
                    Preconditions.checkNotNullExpressionValue(optJSONObject.optString("Fullname"), "jsonObject.optString(\"Fullname\")");
                    optJSONObject.optBoolean("IsEnrolled");
                    // Only code 1 counts as success; for example STATUS 0 with Message "Not
                    // eligible" returns Failure("Not eligible").
                    if (statusInfo.code == 1) {
                        return new ApiResult.Success<>(statusInfo);
                    }
                    return new ApiResult.Failure(statusInfo.message);
                }
                return new ApiResult.Failure("Some Error Occurred");
            } else if (nextValue instanceof JSONObject) {
                JSONObject jSONObject = new JSONObject(str);
                StatusInfo statusInfo = new StatusInfo();
                statusInfo.code = jSONObject.optInt("STATUS");
                String optString = jSONObject.optString("Message");
                Preconditions.checkNotNullExpressionValue(optString, "jsonObject.optString(\"Message\")");
                statusInfo.message = optString;
                Preconditions.checkNotNullExpressionValue(jSONObject.optString("Email"), "jsonObject.optString(\"Email\")");
                Preconditions.checkNotNullExpressionValue(jSONObject.optString("Fullname"), "jsonObject.optString(\"Fullname\")");
                jSONObject.optBoolean("IsEnrolled");
                if (statusInfo.code == 1) {
                    return new ApiResult.Success<>(statusInfo);
                }
                return new ApiResult.Failure(statusInfo.message);
            } else {
                return new ApiResult.Failure("Some Error Occurred");
            }
        } catch (Exception e) {
            // Malformed JSON and any other exception in the block are converted by
            // AppUtils.toErrorResult with the same fallback text.
            return AppUtils.toErrorResult(e, "Some Error Occurred");
        }
    }
}

/*
 * Parses a forget-me response (TAG_FORGET_ME) into an ApiResult holding the whole parsed JSON
 * object, so the caller can read fields beyond Status. Status "1" and "2" both count as success;
 * any other value makes the Message the failure text, and exceptions become an error result.
 */
package profile3;

import app.billing.ui.AppUtils;
import checks.Preconditions;
import kotlin.jvm.functions.Function1;
import java.util.Objects;
import ck.f;
import org.json.JSONObject;
import ui.ApiResult;

public final class ForgetMeParser extends f implements Function1<String, ApiResult<JSONObject>> {
    @Override
    public final ApiResult<JSONObject> invoke(String p1) {
        Preconditions.checkNotNullParameter(p1, "p0");
        Objects.requireNonNull((ProfileResponseHandler) this.receiver);
        ApiResult result;
        try {
            JSONObject jsonData = new JSONObject(p1);
            // Status is compared as text: a numeric 1 reads as "1" through optString, while a
            // missing Status gives an empty string and falls to Failure.
            if (Preconditions.areEqual(jsonData.optString("Status"), "1")) {
                result = new ApiResult.Success<>(jsonData);
            } else if (Preconditions.areEqual(jsonData.optString("Status"), "2")) {
                // Both success statuses carry the same payload; telling them apart is left to the
                // caller through the Status field inside the returned object.
                result = new ApiResult.Success<>(jsonData);
            } else {
                String message = jsonData.optString("Message");
                Preconditions.checkNotNullExpressionValue(message, "jsonData.optString(\"Message\")");
                result = new ApiResult.Failure(message);
            }
        } catch (Exception e) {
            result = AppUtils.toErrorResult(e, "Some Error Occurred");
        }
        return result;
    }

    public ForgetMeParser(Object receiver) {
        super(1, receiver, ProfileResponseHandler.class, "parseForgetMeData", "parseForgetMeData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }
}

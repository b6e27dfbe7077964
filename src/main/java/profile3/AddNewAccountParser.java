/*
 * Turns the JSON text of an add-account response into an ApiResult for ProfileResponseHandler,
 * which routes the ADD_NEW_ACCOUNT_URL tag here through parseJsonResponse. The Status field
 * decides between Success and Failure, the Message field becomes the payload in both cases, and
 * any exception becomes an error result instead of escaping.
 */
package profile3;

import app.billing.ui.AppUtils;
import app.common.ViewUtilsKt;
import checks.Preconditions;
import kotlin.jvm.functions.Function1;
import java.util.Objects;
import ck.f;
import org.json.JSONObject;
import ui.ApiResult;

public final class AddNewAccountParser extends f implements Function1<String, ApiResult<String>> {
    @Override
    public final ApiResult<String> invoke(String p1) {
        Preconditions.checkNotNullParameter(p1, "p0");
        // The receiver must be a ProfileResponseHandler; this cast sits outside the try, so a
        // wrong receiver throws before any parsing.
        Objects.requireNonNull((ProfileResponseHandler) this.receiver);
        ApiResult result;
        try {
            JSONObject jsonResponse = new JSONObject(p1);
            // Status is read as text, so a numeric 1 and the string "1" both reach the check as
            // "1"; 0 is passed as the fallback to toIntOrDefault.
            if (ViewUtilsKt.toIntOrDefault(jsonResponse.optString("Status"), 0) == 1) {
                String message = jsonResponse.optString("Message");
                result = new ApiResult.Success<>(message);
            } else {
                String message = jsonResponse.optString("Message");
                Preconditions.checkNotNullExpressionValue(message, "jsonResponse.optString(\"Message\")");
                result = new ApiResult.Failure(message);
            }
        } catch (Exception e) {
            // Malformed JSON or any other exception becomes an error result with "Some Error
            // Occurred" as its fallback text.
            result = AppUtils.toErrorResult(e, "Some Error Occurred");
        }
        return result;
    }

    public AddNewAccountParser(Object receiver) {
        super(1, receiver, ProfileResponseHandler.class, "parseAddNewAccount", "parseAddNewAccount(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }
}

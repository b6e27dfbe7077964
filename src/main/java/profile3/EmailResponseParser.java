/*
 * Parses the response to a phone or email update (SET_PHONE_EMAIL_TAG) into an ApiResult that
 * carries the server Message and its Status code. Success needs a lowercase status or an uppercase
 * Status equal to 1; otherwise the Message becomes the failure text, or a fixed message if the
 * Message is blank. Unlike the parsers that catch exceptions, errors here are rethrown through
 * sneakyThrow, so a malformed body propagates to the caller.
 */
package profile3;

import app.common.ViewUtilsKt;
import checks.Preconditions;
import kotlin.jvm.functions.Function1;
import java.util.Objects;
import ck.f;
import org.json.JSONObject;
import ui.ApiResult;

public final class EmailResponseParser extends f implements Function1<String, ApiResult<String>> {
    @Override
    public final ApiResult<String> invoke(String p1) {
        try {
            Objects.requireNonNull((ProfileResponseHandler) this.receiver);
            JSONObject wholeData = new JSONObject(p1);
            // Only the uppercase key feeds the code, with 101 when it is absent or not numeric;
            // example: {"status":1} gives a Success whose code is 101.
            int status = wholeData.optInt("Status", 101);
            ApiResult result;
            // Both key casings are accepted; optInt returns 0 for a missing key, so a body with
            // neither key takes the failure branch.
            if (wholeData.optInt("status") != 1 && wholeData.optInt("Status") != 1) {
                if (ViewUtilsKt.hasText(wholeData.optString("Message"))) {
                    String message = wholeData.optString("Message");
                    Preconditions.checkNotNullExpressionValue(message, "wholedata.optString(\"Message\")");
                    result = new ApiResult.Failure(message);
                } else {
                    result = new ApiResult.Failure("Some Error Occurred");
                }
            } else {
                String message = wholeData.optString("Message");
                result = new ApiResult.Success<>(message);
            }
            // The code is set on both branches, so a Failure also carries the server status.
            result.code = status;
            return result;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public EmailResponseParser(Object receiver) {
        super(1, receiver, ProfileResponseHandler.class, "parseResponseWithEmailSuccessFailed", "parseResponseWithEmailSuccessFailed(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    // Rethrows checked exceptions unchanged without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

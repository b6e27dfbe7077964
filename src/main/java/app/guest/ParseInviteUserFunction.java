/*
 * Parses the invite-guest response into a success or a failure that carries the server's Message
 * and a status code. Unlike the sibling parsers, it does not turn exceptions into error results;
 * it rethrows them unchanged to the caller.
 */
package app.guest;

import kotlin.jvm.functions.Function1;
import ck.f;
import java.util.Objects;
import org.json.JSONObject;
import checks.Preconditions;
import app.common.ViewUtilsKt;
import ui.ApiResult;

public final class ParseInviteUserFunction extends f implements Function1 {
    public ParseInviteUserFunction(final Object guestResponseParser) {
        super(1, guestResponseParser, GuestResponseParser.class, "parseInviteUserSuccessFailed", "parseInviteUserSuccessFailed(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object o) {
        try {
            String p0 = (String) o;
            Objects.requireNonNull((GuestResponseParser) this.receiver);
            JSONObject wholedata = new JSONObject(p0);
            // The code reads only the capitalized key and defaults to 101 when that key is absent
            // or not numeric.
            int status = wholedata.optInt("Status", 101);
            ApiResult result;
            // Either key spelling equal to 1 means success; e.g. {"status":1,"Message":"Sent"}
            // gives Success("Sent") with code 101, because the code ignores the lowercase key.
            if (wholedata.optInt("status") != 1 && wholedata.optInt("Status") != 1) {
                if (ViewUtilsKt.isNotEmpty(wholedata.optString("Message"))) {
                    String message = wholedata.optString("Message");
                    Preconditions.checkNotNullExpressionValue(message, "wholedata.optString(\"Message\")");
                    result = new ApiResult.Failure(message);
                } else {
                    // Used when Message is empty or missing.
                    result = new ApiResult.Failure("Some Error Occurred");
                }
            } else {
                String message = wholedata.optString("Message");
                result = new ApiResult.Success<>(message);
            }
            result.code = status;
            return result;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is erased, so the original throwable leaves as is; the return type only lets
        // the caller write throw.
        throw (T) thrown;
    }
}

/*
 * Interprets the unenroll response. Status 1 gives a success holding TRUE. Otherwise the server
 * Message becomes the failure when ViewUtilsKt.hasValue accepts it, and a generic message is used
 * if not. Exceptions go to ErrorResults with that same generic message.
 */
package app.survey;

import app.billing.ui.ErrorResults;

import app.common.ViewUtilsKt;

import checks.Preconditions;

import kotlin.jvm.functions.Function1;

import java.util.Objects;

import org.json.JSONObject;

import ck.f;

import ui.ApiResult;

public final class UnenrollParseFunction extends f implements Function1 {
    public UnenrollParseFunction(Object responseParser) {
        super(1, responseParser, ResponseParser.class, "parseUnenrollData", "parseUnenrollData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object o) {
        ApiResult apiResult;
        String p0 = (String) o;
        Preconditions.checkParameterNotNull(p0, "p0");
        Objects.requireNonNull((ResponseParser) this.receiver);
        try {
            JSONObject jo = new JSONObject(p0);
            // optInt coerces numeric strings, so Status "1" counts as success just as 1 does; a
            // missing Status reads as 0.
            if (jo.optInt("Status") == 1) {
                apiResult = new ApiResult.Success<>(Boolean.TRUE);
            } else if (ViewUtilsKt.hasValue(jo.optString("Message"))) {
                String optString = jo.optString("Message");
                Preconditions.checkNotNullValue(optString, "jsonObject.optString(\"Message\")");
                apiResult = new ApiResult.Failure(optString);
            } else {
                // This is the same text as the catch fallback, so callers see one message for both
                // cases.
                apiResult = new ApiResult.Failure("Some Error Occurred");
            }
            return apiResult;
        } catch (Exception e) {
            return ErrorResults.fromException(e, "Some Error Occurred");
        }
    }
}

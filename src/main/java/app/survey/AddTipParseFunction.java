/*
 * Turns the raw response to an add-tip request into an ApiResult: Status 1 means success, and
 * otherwise the server Message or a generic text becomes the failure. Any exception while parsing
 * is handed to ErrorResults with the generic message.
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

public final class AddTipParseFunction extends f implements Function1 {
    public AddTipParseFunction(Object responseParser) {
        super(1, responseParser, ResponseParser.class, "parseAddTipData", "parseAddTipData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object o) {
        ApiResult apiResult;
        String p0 = (String) o;
        // Whatever this check raises happens outside the try, so the catch below does not turn it
        // into an error result.
        Preconditions.checkParameterNotNull(p0, "p0");
        Objects.requireNonNull((ResponseParser) this.receiver);
        try {
            JSONObject jo = new JSONObject(p0);
            // optInt yields 0 when Status is absent, so a body without it never counts as success.
            if (jo.optInt("Status") == 1) {
                apiResult = new ApiResult.Success<>(Boolean.TRUE);
            } else if (ViewUtilsKt.hasValue(jo.optString("Message"))) {
                String optString = jo.optString("Message");
                Preconditions.checkNotNullValue(optString, "jsonObject.optString(\"Message\")");
                apiResult = new ApiResult.Failure(optString);
            } else {
                apiResult = new ApiResult.Failure("Some Error Occurred");
            }
            return apiResult;
        } catch (Exception e) {
            return ErrorResults.fromException(e, "Some Error Occurred");
        }
    }
}

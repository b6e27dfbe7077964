/*
 * Parses the response to the all-masters request into UtilityOptions through
 * UtilityOptions.fromJson and wraps the result as a success. Malformed JSON, or any exception from
 * fromJson, is routed to ErrorResults with the generic message.
 */
package app.survey;

import app.billing.ui.ErrorResults;

import checks.Preconditions;

import app.model.UtilityOptions;

import kotlin.jvm.functions.Function1;

import java.util.Objects;

import org.json.JSONObject;

import ck.f;

import ui.ApiResult;

public final class AllMastersParseFunction extends f implements Function1 {
    public AllMastersParseFunction(Object responseParser) {
        super(1, responseParser, ResponseParser.class, "parseAllMaster", "parseAllMaster(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object o) {
        String p0 = (String) o;
        Preconditions.checkParameterNotNull(p0, "p0");
        Objects.requireNonNull((ResponseParser) this.receiver);
        try {
            // The whole top-level object goes to fromJson, and no Status field is checked here.
            return new ApiResult.Success<>(UtilityOptions.fromJson(new JSONObject(p0)));
        } catch (Exception e) {
            return ErrorResults.fromException(e, "Some Error Occurred");
        }
    }
}

/*
 * Checks that the household-data response is well-formed JSON and, if it is, hands the unchanged
 * string back as a success for the caller to read. A parse failure goes to ErrorResults with the
 * generic message.
 */
package app.survey;

import app.billing.ui.ErrorResults;

import checks.Preconditions;

import kotlin.jvm.functions.Function1;

import java.util.Objects;

import org.json.JSONObject;

import ck.f;

import ui.ApiResult;

public final class HouseHoldDataParseFunction extends f implements Function1 {
    public HouseHoldDataParseFunction(Object responseParser) {
        super(1, responseParser, ResponseParser.class, "parseHouseHoldData", "parseHouseHoldData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object o) {
        String p0 = (String) o;
        Preconditions.checkParameterNotNull(p0, "p0");
        Objects.requireNonNull((ResponseParser) this.receiver);
        try {
            // parsed only to reject responses that are not valid JSON
            new JSONObject(p0);
            // The original string is wrapped rather than the parsed object, so callers must parse
            // it again.
            return new ApiResult.Success<>(p0);
        } catch (Exception e) {
            return ErrorResults.fromException(e, "Some Error Occurred");
        }
    }
}

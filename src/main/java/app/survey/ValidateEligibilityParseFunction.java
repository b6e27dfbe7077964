/*
 * Accepts the eligibility-validation response when it is well-formed JSON and returns the
 * unchanged string as a success, leaving the eligibility fields for the caller to read. Invalid
 * JSON goes to ErrorResults with the generic message.
 */
package app.survey;

import app.billing.ui.ErrorResults;

import checks.Preconditions;

import kotlin.jvm.functions.Function1;

import java.util.Objects;

import org.json.JSONObject;

import ck.f;

import ui.ApiResult;

public final class ValidateEligibilityParseFunction extends f implements Function1 {
    public ValidateEligibilityParseFunction(Object responseParser) {
        super(1, responseParser, ResponseParser.class, "parseValidateAllMaster", "parseValidateAllMaster(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object o) {
        String p0 = (String) o;
        Preconditions.checkParameterNotNull(p0, "p0");
        Objects.requireNonNull((ResponseParser) this.receiver);
        try {
            // parsed only to reject responses that are not valid JSON
            new JSONObject(p0);
            // The result depends only on the body parsing as a JSON object, so a top-level JSON
            // array also ends in the catch.
            return new ApiResult.Success<>(p0);
        } catch (Exception e) {
            return ErrorResults.fromException(e, "Some Error Occurred");
        }
    }
}

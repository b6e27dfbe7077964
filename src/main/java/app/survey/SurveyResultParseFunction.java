/*
 * Accepts the response to saving survey answers as it is: the raw string is wrapped in a success
 * with no JSON parsing, so the caller receives the body unchanged.
 */
package app.survey;

import app.billing.ui.ErrorResults;

import checks.Preconditions;

import kotlin.jvm.functions.Function1;

import java.util.Objects;

import ck.f;

import ui.ApiResult;

public final class SurveyResultParseFunction extends f implements Function1 {
    public SurveyResultParseFunction(Object responseParser) {
        super(1, responseParser, ResponseParser.class, "parseSurveyResult", "parseSurveyResult(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object o) {
        String p0 = (String) o;
        Preconditions.checkParameterNotNull(p0, "p0");
        // The parameter and receiver checks run before the try and are not caught by it.
        Objects.requireNonNull((ResponseParser) this.receiver);
        try {
            return new ApiResult.Success<>(p0);
        } catch (Exception e) {
            return ErrorResults.fromException(e, "Some Error Occurred");
        }
    }
}

/*
 * Parses the survey-question response into a QuestionList by passing the whole top-level object to
 * QuestionList.fromJson, and wraps the result as a success. Any exception goes to ErrorResults
 * with the generic message.
 */
package app.survey;

import app.billing.ui.ErrorResults;

import checks.Preconditions;

import app.model.QuestionList;

import kotlin.jvm.functions.Function1;

import java.util.Objects;

import org.json.JSONObject;

import ck.f;

import ui.ApiResult;

public final class SurveyQuestionParseFunction extends f implements Function1 {
    public SurveyQuestionParseFunction(Object responseParser) {
        super(1, responseParser, ResponseParser.class, "parseSurveyQuestion", "parseSurveyQuestion(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object o) {
        String p0 = (String) o;
        Preconditions.checkParameterNotNull(p0, "p0");
        Objects.requireNonNull((ResponseParser) this.receiver);
        try {
            // Malformed JSON throws from the JSONObject constructor before fromJson is reached,
            // and ends in the catch.
            return new ApiResult.Success<>(QuestionList.fromJson(new JSONObject(p0)));
        } catch (Exception e) {
            return ErrorResults.fromException(e, "Some Error Occurred");
        }
    }
}

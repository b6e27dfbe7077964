/*
 * Parses the goal response into BudgetData from the top-level JSON object, the same way the
 * yearly-goal parser does, and wraps it as a success. Any exception goes to ErrorResults.
 */
package app.survey;

import app.billing.ui.ErrorResults;

import checks.Preconditions;

import app.model.BudgetData;

import kotlin.jvm.functions.Function1;

import java.util.Objects;

import org.json.JSONObject;

import ck.f;

import ui.ApiResult;

public final class GoalParseFunction extends f implements Function1 {
    public GoalParseFunction(Object responseParser) {
        super(1, responseParser, ResponseParser.class, "parseGoalData", "parseGoalData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object o) {
        String p0 = (String) o;
        Preconditions.checkParameterNotNull(p0, "p0");
        Objects.requireNonNull((ResponseParser) this.receiver);
        try {
            // No Status or Message field is read here; only an exception from parsing or from
            // fromJson produces the error result.
            return new ApiResult.Success<>(BudgetData.fromJson(new JSONObject(p0)));
        } catch (Exception e) {
            return ErrorResults.fromException(e, "Some Error Occurred");
        }
    }
}

/*
 * Parses the yearly-goal response by handing the whole top-level JSON object to
 * BudgetData.fromJson and wrapping the result as a success. Malformed JSON, or any exception from
 * fromJson, goes to ErrorResults with the generic message.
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

public final class GoalByYearParseFunction extends f implements Function1 {
    public GoalByYearParseFunction(Object responseParser) {
        super(1, responseParser, ResponseParser.class, "parseGoalByYearData", "parseGoalByYearData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object o) {
        String p0 = (String) o;
        // These checks run outside the try, so their failures reach the caller instead of becoming
        // an error result.
        Preconditions.checkParameterNotNull(p0, "p0");
        Objects.requireNonNull((ResponseParser) this.receiver);
        try {
            return new ApiResult.Success<>(BudgetData.fromJson(new JSONObject(p0)));
        } catch (Exception e) {
            return ErrorResults.fromException(e, "Some Error Occurred");
        }
    }
}

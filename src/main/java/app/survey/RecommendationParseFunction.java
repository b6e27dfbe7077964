/*
 * Parses the recommendations response into a NeighbourReport by passing the whole top-level object
 * to NeighbourReport.fromJson, and wraps the result as a success. Malformed JSON, or any exception
 * from fromJson, goes to ErrorResults with the generic message.
 */
package app.survey;

import app.billing.ui.ErrorResults;

import checks.Preconditions;

import app.model.NeighbourReport;

import kotlin.jvm.functions.Function1;

import java.util.Objects;

import org.json.JSONObject;

import ck.f;

import ui.ApiResult;

public final class RecommendationParseFunction extends f implements Function1 {
    public RecommendationParseFunction(Object responseParser) {
        super(1, responseParser, ResponseParser.class, "parseRecommendationResult", "parseRecommendationResult(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object o) {
        String p0 = (String) o;
        Preconditions.checkParameterNotNull(p0, "p0");
        // These checks sit outside the try, so their failures reach the caller directly.
        Objects.requireNonNull((ResponseParser) this.receiver);
        try {
            return new ApiResult.Success<>(NeighbourReport.fromJson(new JSONObject(p0)));
        } catch (Exception e) {
            return ErrorResults.fromException(e, "Some Error Occurred");
        }
    }
}

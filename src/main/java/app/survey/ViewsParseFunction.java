/*
 * Copies the view-count fields of an efficiency promotion from the top-level response object into
 * a PromotionSummary. It reads the same keys as the like parser, but without an enclosing array.
 * String fields are copied unchanged, IsLike becomes a boolean, and PromotionId passes through
 * ViewUtilsKt.parseIntOrZero. Any exception goes to ErrorResults with the generic message.
 */
package app.survey;

import app.billing.ui.ErrorResults;

import app.common.ViewUtilsKt;

import checks.Preconditions;

import app.model.PromotionSummary;

import kotlin.jvm.functions.Function1;

import java.util.Objects;

import org.json.JSONObject;

import ck.f;

import ui.ApiResult;

public final class ViewsParseFunction extends f implements Function1 {
    public ViewsParseFunction(Object responseParser) {
        super(1, responseParser, ResponseParser.class, "parseViewsData", "parseViewsData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object o) {
        String p0 = (String) o;
        Preconditions.checkParameterNotNull(p0, "p0");
        Objects.requireNonNull((ResponseParser) this.receiver);
        JSONObject jsonObject = null;
        try {
            // A body that is not a JSON object throws here and goes to the catch. Missing keys do
            // not throw, because the opt getters return defaults instead.
            jsonObject = new JSONObject(p0);
            PromotionSummary promotionSummary = new PromotionSummary();
            promotionSummary.setPromotionId(ViewUtilsKt.parseIntOrZero(jsonObject.optString("PromotionId"), 0, 1));
            String optString = jsonObject.optString("Status");
            Preconditions.checkNotNullValue(optString, "jsonObject.optString(\"Status\")");
            promotionSummary.setStatus(optString);
            String optString2 = jsonObject.optString("UpdatedCount");
            Preconditions.checkNotNullValue(optString2, "jsonObject.optString(\"UpdatedCount\")");
            promotionSummary.setUpdatedCount(optString2);
            // optBoolean returns false for an absent IsLike, so a response without that key reads
            // as not liked.
            promotionSummary.setLike(jsonObject.optBoolean("IsLike"));
            String optString3 = jsonObject.optString("ProgramStatus");
            Preconditions.checkNotNullValue(optString3, "jsonObject.optString(\"ProgramStatus\")");
            promotionSummary.setProgramStatus(optString3);
            String optString4 = jsonObject.optString("LikeCount");
            Preconditions.checkNotNullValue(optString4, "jsonObject.optString(\"LikeCount\")");
            promotionSummary.setLikeCount(optString4);
            String optString5 = jsonObject.optString("EnrollCount");
            Preconditions.checkNotNullValue(optString5, "jsonObject.optString(\"EnrollCount\")");
            promotionSummary.setEnrollCount(optString5);
            return new ApiResult.Success<>(promotionSummary);
        } catch (Exception e) {
            return ErrorResults.fromException(e, "Some Error Occurred");
        }
    }
}

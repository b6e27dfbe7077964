/*
 * Reads like-count data for an efficiency promotion from the first element of the
 * objEfficienncyLikeCount array into a PromotionUserState. Each string field is copied across
 * unchanged, IsLike becomes a boolean, and PromotionId goes through ViewUtilsKt.parseIntOrZero.
 * Any exception, including one from a missing array, ends in ErrorResults with the generic
 * message.
 */
package app.survey;

import app.billing.ui.ErrorResults;

import app.common.ViewUtilsKt;

import checks.Preconditions;

import app.model.PromotionUserState;

import kotlin.jvm.functions.Function1;

import java.util.Objects;

import org.json.JSONObject;

import ck.f;

import ui.ApiResult;

public final class LikeParseFunction extends f implements Function1 {
    public LikeParseFunction(Object responseParser) {
        super(1, responseParser, ResponseParser.class, "parseLikeData", "parseLikeData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object o) {
        String p0 = (String) o;
        Preconditions.checkParameterNotNull(p0, "p0");
        Objects.requireNonNull((ResponseParser) this.receiver);
        JSONObject jsonObject = null;
        try {
            // Only element 0 is read, and any further elements are ignored. If the array is
            // missing, the chained call throws. An empty array yields null here, after which the
            // calls that follow end in the catch.
            jsonObject = new JSONObject(p0).optJSONArray("objEfficienncyLikeCount").optJSONObject(0);
            Preconditions.checkNotNullValue(jsonObject, "likeCountArray.optJSONObject(0)");
            PromotionUserState promotionUserState = new PromotionUserState();
            // PromotionId is read as a string first, so both a numeric 42 and a string "42" reach
            // parseIntOrZero as "42".
            promotionUserState.setPromotionId(ViewUtilsKt.parseIntOrZero(jsonObject.optString("PromotionId"), 0, 1));
            String optString = jsonObject.optString("Status");
            Preconditions.checkNotNullValue(optString, "jsonObject.optString(\"Status\")");
            promotionUserState.setStatus(optString);
            String optString2 = jsonObject.optString("UpdatedCount");
            Preconditions.checkNotNullValue(optString2, "jsonObject.optString(\"UpdatedCount\")");
            promotionUserState.setUpdatedCount(optString2);
            // optBoolean gives false when IsLike is absent or not boolean-like; org.json also
            // accepts the strings "true" and "false".
            promotionUserState.setLike(jsonObject.optBoolean("IsLike"));
            String optString3 = jsonObject.optString("ProgramStatus");
            Preconditions.checkNotNullValue(optString3, "jsonObject.optString(\"ProgramStatus\")");
            promotionUserState.setProgramStatus(optString3);
            String optString4 = jsonObject.optString("LikeCount");
            Preconditions.checkNotNullValue(optString4, "jsonObject.optString(\"LikeCount\")");
            promotionUserState.setLikeCount(optString4);
            String optString5 = jsonObject.optString("EnrollCount");
            Preconditions.checkNotNullValue(optString5, "jsonObject.optString(\"EnrollCount\")");
            promotionUserState.setEnrollCount(optString5);
            return new ApiResult.Success<>(promotionUserState);
        } catch (Exception e) {
            return ErrorResults.fromException(e, "Some Error Occurred");
        }
    }
}

/*
 * Builds the list of ways-to-save entries from the EfficiencyData array, turning each element into
 * a PromotionDetail with PromotionDetail.fromJson and keeping array order. The list is returned as
 * a success, and it is empty when the array is empty. Any exception goes to ErrorResults with the
 * generic message.
 */
package app.survey;

import app.billing.ui.ErrorResults;

import checks.Preconditions;

import app.model.PromotionDetail;

import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

import ck.f;

import ui.ApiResult;

public final class WaysToSaveParseFunction extends f implements Function1 {
    public WaysToSaveParseFunction(Object responseParser) {
        super(1, responseParser, ResponseParser.class, "parseWaysToSaveData", "parseWaysToSaveData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object o) {
        String p0 = (String) o;
        Preconditions.checkParameterNotNull(p0, "p0");
        Objects.requireNonNull((ResponseParser) this.receiver);
        try {
            ArrayList<PromotionDetail> promotionDetails = new ArrayList<>();
            // optJSONArray returns null when EfficiencyData is missing; the length call then
            // throws, and the catch returns the error result.
            JSONArray jsonArray = new JSONObject(p0).optJSONArray("EfficiencyData");
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject optJSONObject = jsonArray.optJSONObject(i);
                Preconditions.checkNotNullValue(optJSONObject, "jsonArray.optJSONObject(i)");
                promotionDetails.add(PromotionDetail.fromJson(optJSONObject));
            }
            return new ApiResult.Success<>(promotionDetails);
        } catch (Exception e) {
            return ErrorResults.fromException(e, "Some Error Occurred");
        }
    }
}

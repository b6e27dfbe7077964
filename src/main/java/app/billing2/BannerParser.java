/*
 * Reads a banner response, a top-level JSON array, and returns one LabelValue per element in a
 * success result. Each element's banner fields (content, original content, name, alternate text,
 * link and description) are read with optString, passed through trimToEmpty and checked non-null.
 * A body that is not a JSON array, or any other exception, yields the generic error result instead
 * of a partial list.
 */
package app.billing2;

import app.account.model.LabelValue;
import app.billing.ui.AppUtils;
import app.common.ViewUtilsKt;
import kotlin.jvm.functions.Function1;
import ck.f;
import java.util.ArrayList;
import java.util.Objects;
import org.json.JSONArray;
import org.json.JSONObject;
import checks.Preconditions;
import ui.ApiResult;

public final class BannerParser extends f implements Function1<String, ApiResult> {
    public BannerParser(Object obj) {
        super(1, obj, BillingApiResponseParser.class, "parseBannerDetails", "parseBannerDetails(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public final ApiResult invoke(String str) {
        Preconditions.checkNotNullParameter(str, "p0");
        Object obj = this.receiver;
        Objects.requireNonNull(obj);
        ApiResult apiResult;
        try {
            ArrayList<LabelValue> list;
            // A JSON object body throws JSONException here, which ends in the catch below.
            JSONArray jSONArray = new JSONArray(str);
            list = new ArrayList<>(jSONArray.length());
            int length = jSONArray.length();

            for (int i = 0; i < length; i++) {
                JSONObject jSONObject = jSONArray.optJSONObject(i);
                // Null and non-object elements become an empty object, so the list keeps one entry
                // per index: [{}, 7] gives two items, and missing keys read as empty text.
                if (jSONObject == null) {
                    jSONObject = new JSONObject();
                }
                LabelValue labelValue = new LabelValue();
                Preconditions.checkNotNullParameter(ViewUtilsKt.trimToEmpty(jSONObject.optString("BannerContent")), "<set-?>");
                Preconditions.checkNotNullParameter(ViewUtilsKt.trimToEmpty(jSONObject.optString("BannerOriginalContent")), "<set-?>");
                Preconditions.checkNotNullParameter(ViewUtilsKt.trimToEmpty(jSONObject.optString("BannerName")), "<set-?>");
                Preconditions.checkNotNullParameter(ViewUtilsKt.trimToEmpty(jSONObject.optString("Alternatetext")), "<set-?>");
                Preconditions.checkNotNullParameter(ViewUtilsKt.trimToEmpty(jSONObject.optString("LinkURL")), "<set-?>");
                Preconditions.checkNotNullParameter(ViewUtilsKt.trimToEmpty(jSONObject.optString("Description")), "<set-?>");
                list.add(labelValue);
            }
            apiResult = new ApiResult.Success<>(list);
        } catch (Exception ex) {
            apiResult = AppUtils.toErrorResult(ex, "Some Error Occurred");
        }
        return apiResult;
    }

}

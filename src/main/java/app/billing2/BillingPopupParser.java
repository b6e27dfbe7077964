/*
 * Parses billing pop-up details from a JSON object body whose Status must read 1. Any other status
 * returns a Failure carrying the body's Message text. On success the Data object, or an empty
 * object when Data is missing, is converted by BillDetails.fromJson and wrapped in
 * ApiResult.Success. Parse errors give the generic error result.
 */
package app.billing2;

import app.account.model.BillDetails;
import app.billing.ui.AppUtils;
import app.common.ViewUtilsKt;
import kotlin.jvm.functions.Function1;
import ck.f;
import java.util.Objects;
import org.json.JSONObject;
import checks.Preconditions;
import ui.ApiResult;

public final class BillingPopupParser extends f implements Function1<String, ApiResult> {
    public BillingPopupParser(Object obj) {
        super(1, obj, BillingApiResponseParser.class, "parseBillingPopupDetails", "parseBillingPopupDetails(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public final ApiResult invoke(String str) {
        Preconditions.checkNotNullParameter(str, "p0");
        Object obj2 = this.receiver;
        Objects.requireNonNull(obj2);
        ApiResult apiResult;
        try {
            JSONObject apiResponse = new JSONObject(str);
            // optString turns a numeric Status into text, so both 1 and "1" pass. A missing Status
            // fails if parseIntOrDefault falls back to 0.
            int status = ViewUtilsKt.parseIntOrDefault(apiResponse.optString("Status"), 0);
            if (status != 1) {
                String msg = apiResponse.optString("Message");

                Preconditions.checkNotNullExpressionValue(msg, "jsonResponse.optString(\"Message\")");
                return new ApiResult.Failure(msg);

            }
            JSONObject billingJsonObject = apiResponse.optJSONObject("Data");
            return new ApiResult.Success<>(BillDetails.fromJson(billingJsonObject != null ? billingJsonObject : new JSONObject()));
        } catch (Exception ex) {
            apiResult = AppUtils.toErrorResult(ex, "Some Error Occurred");
        }
        return apiResult;
    }
}

/*
 * Extracts the average billing figure from the first entry of the objGetAvgBill array and always
 * wraps it, as a string, in a Success result.
 */
package app.billing2;

import kotlin.jvm.functions.Function1;

import ck.f;

import java.util.Objects;

import org.json.JSONObject;

import checks.Preconditions;

import ui.ApiResult;

public final class AvgBillParser extends f implements Function1 {
    public AvgBillParser(Object obj) {
        super(1, obj, BillingApiResponseParser.class, "parseGetAvgBill", "parseGetAvgBill(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object obj) {
        String str = (String) obj;
        Preconditions.checkNotNullParameter(str, "p0");
        Objects.requireNonNull((BillingApiResponseParser) this.receiver);
        // Starts as an empty object so that, if parsing below fails, the return line still has an
        // object to read.
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject = new JSONObject(str).optJSONArray("objGetAvgBill").getJSONObject(0);
            Preconditions.checkNotNullExpressionValue(jSONObject, "jsonArray.getJSONObject(0)");
        } catch (Exception e) {
            // A malformed reply, a missing objGetAvgBill array and an empty one all land here; the
            // stack trace is printed and the empty object is kept.
            e.printStackTrace();
        }
        // With the empty object, optString yields an empty string, so these cases surface as
        // Success("") rather than Failure.
        return new ApiResult.Success<>(jSONObject.optString("AvgBilling"));
    }
}

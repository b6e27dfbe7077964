/*
 * Turns the payment location reply into a list of PaymentLocation objects, numbering each one by
 * its position. A top-level Status other than 1 returns Failure with the Message, and a missing
 * Data array produces an empty list inside Success.
 */
package app.billing2;

import kotlin.jvm.functions.Function1;

import ck.f;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

import checks.Preconditions;

import app.billing.ui.AppUtils;

import app.common.ViewUtilsKt;

import app.account.model.PaymentLocation;

import ui.ApiResult;

public final class PaymentLocationParser extends f implements Function1 {
    public PaymentLocationParser(Object obj) {
        super(1, obj, BillingApiResponseParser.class, "parsePaymentLocationData", "parsePaymentLocationData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object obj) {
        String str = (String) obj;
        Preconditions.checkNotNullParameter(str, "p0");
        Objects.requireNonNull((BillingApiResponseParser) this.receiver);
        try {
            JSONObject jSONObject = new JSONObject(str);
            if (ViewUtilsKt.parseIntOrDefault(jSONObject.optString("Status"), 0) != 1) {
                String optString = jSONObject.optString("Message");
                Preconditions.checkNotNullExpressionValue(optString, "jsonResponse.optString(\"Message\")");
                return new ApiResult.Failure(optString);
            }
            JSONArray optJSONArray = jSONObject.optJSONArray("Data");
            if (optJSONArray == null) {
                optJSONArray = new JSONArray();
            }
            // The list is sized up front to the array length, since exactly one entry is added per
            // element.
            ArrayList arrayList = new ArrayList(optJSONArray.length());
            int length = optJSONArray.length();
            for (int i = 0; i < length; i++) {
                // optJSONObject gives null for an element that is not an object, and that null
                // goes to fromJson as is.
                PaymentLocation fromJson = PaymentLocation.CREATOR.fromJson(optJSONArray.optJSONObject(i));
                // count is one-based: for three locations the entries get 1, 2 and 3 in reply
                // order.
                fromJson.count = i + 1;
                arrayList.add(fromJson);
            }
            // An empty or missing Data array returns Success with an empty list rather than
            // Failure.
            return new ApiResult.Success<>(arrayList);
        } catch (Exception e) {
            return AppUtils.toErrorResult(e, "Some Error Occurred");
        }
    }
}

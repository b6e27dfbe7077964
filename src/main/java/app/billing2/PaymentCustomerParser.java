/*
 * Returns the customer details for a payment as a BillDetails2 built from the first Data row. A
 * top-level Status other than 1 gives Failure with the reply's Message. A JSON error or an
 * exception inside fromJson gives the generic error result.
 */
package app.billing2;

import kotlin.jvm.functions.Function1;

import ck.f;

import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

import checks.Preconditions;

import app.billing.ui.AppUtils;

import app.common.ViewUtilsKt;

import app.account.model.BillDetails2;

import ui.ApiResult;

public final class PaymentCustomerParser extends f implements Function1 {
    public PaymentCustomerParser(Object obj) {
        super(1, obj, BillingApiResponseParser.class, "parsePaymentCustomerDetails", "parsePaymentCustomerDetails(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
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
            // A missing Data array is replaced by an empty one, so it is handled the same as a
            // reply with no rows.
            JSONArray optJSONArray = jSONObject.optJSONArray("Data");
            if (optJSONArray == null) {
                optJSONArray = new JSONArray();
            }
            // Only the first row is used; any further rows are ignored.
            if (optJSONArray.length() > 0) {
                obj = BillDetails2.CREATOR.fromJson(optJSONArray.optJSONObject(0));
            } else {
                // With no rows, null is passed and BillDetails2.CREATOR.fromJson decides what an
                // empty result looks like, so no rows still leads to Success unless fromJson
                // throws.
                obj = BillDetails2.CREATOR.fromJson((JSONObject) null);
            }
            return new ApiResult.Success<>(obj);
        } catch (Exception e) {
            return AppUtils.toErrorResult(e, "Some Error Occurred");
        }
    }
}

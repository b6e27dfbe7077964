/*
 * Reads the reply to a billing query submission and returns the Message of the first row in
 * Data.Table. A top-level Status other than 1 short-circuits to Failure with the top-level
 * Message. Parsing errors and structural gaps end in AppUtils.toErrorResult with "Some Error
 * Occurred".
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

import ui.ApiResult;

public final class BillingQueriesParser extends f implements Function1 {
    public BillingQueriesParser(Object obj) {
        super(1, obj, BillingApiResponseParser.class, "parseBillingQueries", "parseBillingQueries(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object obj) {
        String str = (String) obj;
        Preconditions.checkNotNullParameter(str, "p0");
        Objects.requireNonNull((BillingApiResponseParser) this.receiver);
        try {
            JSONObject jSONObject = new JSONObject(str);
            // Status is read as text and converted by parseIntOrDefault with 0 as the default;
            // only 1 continues to the Data block.
            if (ViewUtilsKt.parseIntOrDefault(jSONObject.optString("Status"), 0) != 1) {
                String optString = jSONObject.optString("Message");
                Preconditions.checkNotNullExpressionValue(optString, "jsonResponse.optString(\"Message\")");
                return new ApiResult.Failure(optString);
            }
            // getJSONObject throws when Data is missing or not an object, which sends control to
            // the catch below.
            JSONObject jSONObject2 = jSONObject.getJSONObject("Data");
            if (jSONObject2 == null) {
                jSONObject2 = new JSONObject();
            }
            JSONArray optJSONArray = jSONObject2.optJSONArray("Table");
            if (optJSONArray == null) {
                optJSONArray = new JSONArray();
            }
            // If Table is empty, optJSONObject(0) returns null and the chained call throws, so an
            // empty table also ends in the error result rather than an empty message.
            return new ApiResult.Success<>(optJSONArray.optJSONObject(0).optString("Message"));
        } catch (Exception e) {
            return AppUtils.toErrorResult(e, "Some Error Occurred");
        }
    }
}

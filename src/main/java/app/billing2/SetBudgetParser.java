/*
 * Interprets the reply to saving a bill budget. A top-level Status converting to 1 yields Success
 * with the Message text, and any other value yields Failure with that Message. Malformed JSON goes
 * to AppUtils.toErrorResult with "Some Error Occurred".
 */
package app.billing2;

import kotlin.jvm.functions.Function1;

import ck.f;

import java.util.Objects;

import org.json.JSONObject;

import checks.Preconditions;

import app.billing.ui.AppUtils;

import app.common.ViewUtilsKt;

import ui.ApiResult;

public final class SetBudgetParser extends f implements Function1 {
    public SetBudgetParser(Object obj) {
        super(1, obj, BillingApiResponseParser.class, "parseSetBudgetMyBillData", "parseSetBudgetMyBillData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object obj) {
        String str = (String) obj;
        Preconditions.checkNotNullParameter(str, "p0");
        Objects.requireNonNull((BillingApiResponseParser) this.receiver);
        try {
            JSONObject jSONObject = new JSONObject(str);
            // Status arrives as text and is converted by parseIntOrDefault with 0 as the default;
            // on both branches a missing Message becomes the empty string from optString.
            if (ViewUtilsKt.parseIntOrDefault(jSONObject.optString("Status"), 0) == 1) {
                return new ApiResult.Success<>(jSONObject.optString("Message"));
            }
            String optString = jSONObject.optString("Message");
            Preconditions.checkNotNullExpressionValue(optString, "jsonResponse.optString(\"Message\")");
            return new ApiResult.Failure(optString);
        } catch (Exception e) {
            return AppUtils.toErrorResult(e, "Some Error Occurred");
        }
    }
}

/*
 * Handles the reply to leaving the level-pay plan by reading the nested objEnrollLevelPlan object.
 * A STATUS equal to "1" or "true" under StringUtils.equals yields Success with a PaymentReference
 * whose value is the trimmed plan Message. Any other STATUS yields Failure with the untrimmed
 * Message. A missing plan or malformed JSON becomes the generic error result.
 */
package app.billing2;

import kotlin.jvm.functions.Function1;

import ck.f;

import java.util.Objects;

import text.StringUtils;

import org.json.JSONObject;

import checks.Preconditions;

import app.billing.ui.AppUtils;

import app.common.ViewUtilsKt;

import app.account.model.PaymentReference;

import ui.ApiResult;

public final class UnEnrollLevelPayParser extends f implements Function1 {
    public UnEnrollLevelPayParser(Object obj) {
        super(1, obj, BillingApiResponseParser.class, "parseUnEnrollLevelPay", "parseUnEnrollLevelPay(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object obj) {
        String str = (String) obj;
        Preconditions.checkNotNullParameter(str, "p0");
        Objects.requireNonNull((BillingApiResponseParser) this.receiver);
        new JSONObject();
        try {
            // optString gives "" when objEnrollLevelPlan is absent, and parsing "" throws, so that
            // case reaches the catch.
            JSONObject levelPlan = new JSONObject(new JSONObject(str).optString("objEnrollLevelPlan"));
            String status = levelPlan.optString("STATUS");
            String optString = levelPlan.optString("Message");
            // STATUS is compared as text, so a numeric 1 in the reply matches "1"; a missing
            // STATUS becomes "" and fails both comparisons.
            if (StringUtils.equals(status, "1", true) || StringUtils.equals(status, "true", true)) {
                JSONObject jSONObject = new JSONObject(str);
                PaymentReference paymentReference = new PaymentReference();
                // This reuses objEnrollLevelPlan as parsed above, whether it was sent as a nested
                // object or as a string.
                JSONObject optJSONObject = levelPlan;
                // The Message, trimmed by trimToEmpty, becomes the reference value handed to the
                // caller.
                paymentReference.value = ViewUtilsKt.trimToEmpty(optJSONObject.optString("Message"));
                ViewUtilsKt.trimToEmpty(optJSONObject.optString("IsAverageBilling"));
                return new ApiResult.Success<>(paymentReference);
            }
            Preconditions.checkNotNullExpressionValue(optString, "message");
            return new ApiResult.Failure(optString);
        } catch (Exception e) {
            return AppUtils.toErrorResult(e, "Some Error Occurred");
        }
    }
}

/*
 * Reads the outcome of a payment extension request from the nested objSetPaymentExtension object.
 * A STATUS converting to 1 gives Success with its Message. Anything else gives Failure with the
 * same Message.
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

public final class PaymentExtensionParser extends f implements Function1 {
    public PaymentExtensionParser(Object obj) {
        super(1, obj, BillingApiResponseParser.class, "parserGetPaymentExtension", "parserGetPaymentExtension(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object obj) {
        String str = (String) obj;
        Preconditions.checkNotNullParameter(str, "p0");
        Objects.requireNonNull((BillingApiResponseParser) this.receiver);
        try {
            // optJSONObject returns null when the key is missing or holds a non-object, and the
            // following optString call then throws, which the catch turns into the generic error
            // result.
            JSONObject optJSONObject = new JSONObject(str).optJSONObject("objSetPaymentExtension");
            // Inside the nested object the key is STATUS in capitals, while several top-level
            // replies in this package use Status.
            if (ViewUtilsKt.parseIntOrDefault(optJSONObject.optString("STATUS"), 0) == 1) {
                return new ApiResult.Success<>(optJSONObject.optString("Message"));
            }
            String optString = optJSONObject.optString("Message");
            Preconditions.checkNotNullExpressionValue(optString, "jsonObject.optString(\"Message\")");
            return new ApiResult.Failure(optString);
        } catch (Exception e) {
            return AppUtils.toErrorResult(e, "Some Error Occurred");
        }
    }
}

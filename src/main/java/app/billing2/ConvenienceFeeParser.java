/*
 * Builds a ContactDetails from the convenience-fee reply, reusing four of its string fields for
 * fee data: isCfee goes to holderName, convenienceFee to number, maxAmount to expiry and minAmount
 * to type. Each value passes through ViewUtilsKt.trimToEmpty first. A missing key reaches
 * trimToEmpty as the empty string that optString returns. Text that is not a JSON object produces
 * the error result through AppUtils.toErrorResult.
 */
package app.billing2;

import kotlin.jvm.functions.Function1;

import ck.f;

import java.util.Objects;

import org.json.JSONObject;

import checks.Preconditions;

import app.billing.ui.AppUtils;

import app.common.ViewUtilsKt;

import app.account.model.ContactDetails;

import ui.ApiResult;

/**
 * Wraps parseConvenienceFeeData; d maps the fee fields into ContactDetails with no status check.
 */
public final class ConvenienceFeeParser extends f implements Function1 {
    public ConvenienceFeeParser(Object obj) {
        super(1, obj, BillingApiResponseParser.class, "parseConvenienceFeeData", "parseConvenienceFeeData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object obj) {
        String str = (String) obj;
        Preconditions.checkNotNullParameter(str, "p0");
        Objects.requireNonNull((BillingApiResponseParser) this.receiver);
        try {
            JSONObject jSONObject = new JSONObject(str);
            // Callers read the fee data through these contact-style field names, so changing the
            // mapping below changes what every consumer of this result sees.
            ContactDetails convenienceFee = new ContactDetails();
            Preconditions.checkNotNullParameter(ViewUtilsKt.trimToEmpty(jSONObject.optString("message")), "<set-?>");
            String optString = ViewUtilsKt.trimToEmpty(jSONObject.optString("isCfee"));
            Preconditions.checkNotNullParameter(optString, "<set-?>");
            convenienceFee.holderName = optString;
            Preconditions.checkNotNullParameter(ViewUtilsKt.trimToEmpty(jSONObject.optString("paymentAmount")), "<set-?>");
            optString = ViewUtilsKt.trimToEmpty(jSONObject.optString("convenienceFee"));
            Preconditions.checkNotNullParameter(optString, "<set-?>");
            // The fee stays text, so a reply value of "2.50" is stored as a string in number and
            // no numeric parsing happens here.
            convenienceFee.number = optString;
            optString = ViewUtilsKt.trimToEmpty(jSONObject.optString("maxAmount"));
            Preconditions.checkNotNullParameter(optString, "<set-?>");
            convenienceFee.expiry = optString;
            optString = ViewUtilsKt.trimToEmpty(jSONObject.optString("minAmount"));
            Preconditions.checkNotNullParameter(optString, "<set-?>");
            convenienceFee.type = optString;
            return new ApiResult.Success<>(convenienceFee);
        } catch (Exception e) {
            return AppUtils.toErrorResult(e, "Some Error Occurred");
        }
    }
}

package app.billing2;

import kotlin.jvm.functions.Function1;

import ck.f;

import org.json.JSONObject;

import app.account.model.PaymentResponse;
import ui.ApiResult;
import app.billing.ui.AppUtils;

/**
 * Builds a PaymentResponse from both the nested content object and the whole response, and returns
 * it as a success, or as an error result if parsing throws.
 */
public final class PaymentDetailParser extends f implements Function1 {
    public PaymentDetailParser(Object receiver) {
        super(1, receiver, BillingApiResponseParser.class, "getPaymentDetail", "getPaymentDetail(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object o) {
        String json = (String) o;
        PaymentResponse paymentResponse;
        try {
            JSONObject response = new JSONObject(json);
            // When content is absent, optJSONObject passes null to fromJson along with the full
            // response.
            paymentResponse = PaymentResponse.fromJson(response.optJSONObject("content"), response);
        } catch (Exception e) {
            return AppUtils.toErrorResult(e, "Some Error Occurred");
        }
        return new ApiResult.Success<>(paymentResponse);
    }
}

/*
 * Reads a cancel pending payment response and returns its Data object as a success, or an error
 * result when the text is not a JSON object.
 */
package app.billing2;

import kotlin.jvm.functions.Function1;

import ck.f;

import org.json.JSONObject;

import ui.ApiResult;
import app.billing.ui.AppUtils;

public final class CancelPendingPaymentParser extends f implements Function1 {
    public CancelPendingPaymentParser(Object receiver) {
        super(1, receiver, BillingApiResponseParser.class, "parseCancelPendingPayment", "parseCancelPendingPayment(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object o) {
        String json = (String) o;
        ApiResult result;
        try {
            // optJSONObject gives null when Data is missing, so the success may carry null.
            JSONObject data = new JSONObject(json).optJSONObject("Data");
            result = new ApiResult.Success<>(data);
        } catch (Exception e) {
            result = AppUtils.toErrorResult(e, "Some Error Occurred");
        }
        return result;
    }
}

/*
 * Extracts the invoice id from the first element of a JSON array response and returns it as a
 * success string.
 */
package app.billing2;

import kotlin.jvm.functions.Function1;

import ck.f;

import org.json.JSONArray;
import org.json.JSONObject;

import ui.ApiResult;
import app.billing.ui.AppUtils;

public final class InvoiceDetailParser extends f implements Function1 {
    public InvoiceDetailParser(Object receiver) {
        super(1, receiver, BillingApiResponseParser.class, "parseInvoieDetail", "parseInvoieDetail(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object o) {
        String json = (String) o;
        ApiResult result;
        try {
            JSONArray array = new JSONArray(json);
            // An empty array is a success with an empty id, not an error.
            if (array.length() > 0) {
                // A missing InvoiceId gives an empty string from optString. A non-object first
                // element leaves item null, which throws and is caught as an error.
                JSONObject item = array.optJSONObject(0);
                result = new ApiResult.Success<>(item.optString("InvoiceId"));
            } else {
                result = new ApiResult.Success<>("");
            }
        } catch (Exception e) {
            result = AppUtils.toErrorResult(e, "Some Error Occurred");
        }
        return result;
    }
}

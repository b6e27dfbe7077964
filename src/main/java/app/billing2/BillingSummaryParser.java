/*
 * Wraps a billing summary response as a success result without parsing it: the raw string passed
 * in is returned unchanged inside ApiResult.Success.
 */
package app.billing2;

import kotlin.jvm.functions.Function1;

import ck.f;

import ui.ApiResult;
import app.billing.ui.AppUtils;

public final class BillingSummaryParser extends f implements Function1 {
    public BillingSummaryParser(Object receiver) {
        super(1, receiver, BillingApiResponseParser.class, "getBillingSummer", "getBillingSummer(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object o) {
        String json = (String) o;
        ApiResult result;
        try {
            // No JSON is read here, so malformed text still yields a success.
            result = new ApiResult.Success<>(json);
        } catch (Exception e) {
            result = AppUtils.toErrorResult(e, "Some Error Occurred");
        }
        return result;
    }
}

/*
 * Turns a JSON array of pending payments into a list of BillSummary items, returned as a success,
 * or as an error result on any exception.
 */
package app.billing2;

import kotlin.jvm.functions.Function1;

import ck.f;

import java.util.ArrayList;

import org.json.JSONArray;

import app.account.model.BillSummary;
import ui.ApiResult;
import app.billing.ui.AppUtils;

public final class PendingPaymentListParser extends f implements Function1 {
    public PendingPaymentListParser(Object receiver) {
        super(1, receiver, BillingApiResponseParser.class, "parsePendingPayment", "parsePendingPayment(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object o) {
        String json = (String) o;
        ApiResult result;
        try {
            JSONArray array = new JSONArray(json);
            int length = array.length();
            // The list is sized to the array length. One failing element discards the whole list,
            // because the catch replaces the result.
            ArrayList list = new ArrayList<>(length);
            for (int i = 0; i < length; i++) {
                list.add(BillSummary.fromJson(array.optJSONObject(i)));
            }
            result = new ApiResult.Success<>(list);
        } catch (Exception e) {
            result = AppUtils.toErrorResult(e, "Some Error Occurred");
        }
        return result;
    }
}

/*
 * Turns an auto-pay response body, a top-level JSON array, into a list of PaymentCardInfo built
 * one per element and wrapped in ApiResult.Success. Any exception while parsing becomes
 * AppUtils.toErrorResult with the fallback text "Some Error Occurred".
 */
package app.billing2;

import app.account.model.PaymentCardInfo;
import app.billing.ui.AppUtils;
import kotlin.jvm.functions.Function1;
import ck.f;
import java.util.ArrayList;
import java.util.Objects;
import org.json.JSONArray;
import checks.Preconditions;
import ui.ApiResult;

public final class AutoPayParser extends f implements Function1<String, ApiResult> {
    public AutoPayParser(Object obj) {
        super(1, obj, BillingApiResponseParser.class, "parseAutoPayData", "parseAutoPayData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public final ApiResult invoke(String str) {
        Preconditions.checkNotNullParameter(str, "p0");
        Object obj = this.receiver;
        Objects.requireNonNull(obj);
        ApiResult apiResult;
        try {
            JSONArray jSONArray = new JSONArray(str);
            ArrayList<PaymentCardInfo> list = new ArrayList<>(jSONArray.length());
            int length = jSONArray.length();

            for (int i = 0; i < length; i++) {
                // optJSONObject yields null for an element that is not an object, and that null
                // goes to PaymentCardInfo.fromJson unchanged. List order follows array order.
                list.add(PaymentCardInfo.fromJson(jSONArray.optJSONObject(i)));
            }

            apiResult = new ApiResult.Success<>(list);
        } catch (Exception ex) {
            apiResult = AppUtils.toErrorResult(ex, "Some Error Occurred");
        }
        return apiResult;
    }
}

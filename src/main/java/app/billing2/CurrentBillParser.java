/*
 * Wraps whatever UtilityBillConfig.parser.parseResponse returns for the raw body in
 * ApiResult.Success; the body is not inspected here.
 */
package app.billing2;

import app.billing.ui.AppUtils;
import kotlin.jvm.functions.Function1;
import ck.f;
import java.util.Objects;
import checks.Preconditions;
import ui.ApiResult;

public final class CurrentBillParser extends f implements Function1<String, ApiResult> {
    public CurrentBillParser(Object obj) {
        super(1, obj, BillingApiResponseParser.class, "parseCurrentBillDetails", "parseCurrentBillDetails(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public final ApiResult invoke(String str) {
        Preconditions.checkNotNullParameter(str, "p0");
        Object obj = this.receiver;
        Objects.requireNonNull(obj);
        ApiResult apiResult;
        try {
            // Failure is decided by an exception from that parser, not by a status field. The
            // exception is converted by AppUtils.toErrorResult with the fallback text.
            apiResult = new ApiResult.Success<>(UtilityBillConfig.parser.parseResponse(str));
        } catch (Exception ex) {
            apiResult = AppUtils.toErrorResult(ex, "Some Error Occurred");
        }
        return apiResult;
    }
}

/*
 * Parses the bill PDF detail reply into a JSONObject and returns it whole inside Success, leaving
 * field access to the caller; text that is not a JSON object becomes an error result through
 * AppUtils.toErrorResult.
 */
package app.billing2;

import kotlin.jvm.functions.Function1;

import ck.f;

import java.util.Objects;

import org.json.JSONObject;

import checks.Preconditions;

import app.billing.ui.AppUtils;

import ui.ApiResult;

public final class BillPdfParser extends f implements Function1 {
    public BillPdfParser(Object obj) {
        super(1, obj, BillingApiResponseParser.class, "parseBillPdfDetail", "parseBillPdfDetail(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object obj) {
        String str = (String) obj;
        Preconditions.checkNotNullParameter(str, "p0");
        Objects.requireNonNull((BillingApiResponseParser) this.receiver);
        ApiResult result;
        try {
            // No fields are checked here, so a reply carrying an error status still comes back as
            // Success.
            result = new ApiResult.Success<>(new JSONObject(str));
        } catch (Exception e) {
            result = AppUtils.toErrorResult(e, "Some Error Occurred");
        }
        return result;
    }
}

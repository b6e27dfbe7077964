/*
 * Parses e-bill records from a JSON object body. A Status other than 1 returns a Failure with the
 * body's Message text. Otherwise each Data element fills a new PaymentBase through
 * AccountDetails.populate, and the list, in array order, is wrapped in ApiResult.Success. Any
 * exception becomes the generic error result.
 */
package app.billing2;

import app.account.model.AccountDetails;
import app.account.model.PaymentBase;
import app.billing.ui.AppUtils;
import app.common.ViewUtilsKt;
import kotlin.jvm.functions.Function1;
import ck.f;
import java.util.ArrayList;
import java.util.Objects;
import org.json.JSONArray;
import org.json.JSONObject;
import checks.Preconditions;
import ui.ApiResult;

public final class EBillParser extends f implements Function1<String, ApiResult> {
    public EBillParser(Object obj) {
        super(1, obj, BillingApiResponseParser.class, "parseEBillDetails", "parseEBillDetails(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public final ApiResult invoke(String str) {
        Preconditions.checkNotNullParameter(str, "p0");
        Object obj = this.receiver;
        Objects.requireNonNull(obj);
        ApiResult apiResult;
        try {
            JSONObject apiResponse = new JSONObject(str);
            int status = ViewUtilsKt.parseIntOrDefault(apiResponse.optString("Status"), 0);
            // Status "1" and 1 both pass, since optString renders numbers as text. "0", or any
            // other value, returns the Message as a failure.
            if (status != 1) {
                String msg = apiResponse.optString("Message");

                Preconditions.checkNotNullExpressionValue(msg, "jsonResponse.optString(\"Message\")");
                return new ApiResult.Failure(msg);

            }

            JSONArray dataArray = apiResponse.optJSONArray("Data");
            // Without a Data array the loop is skipped and an empty list is returned as success.
            dataArray = dataArray != null ? dataArray : new JSONArray();
            ArrayList<PaymentBase> paymentBases = new ArrayList<>(dataArray.length());
            int length = dataArray.length();

            for (int i = 0; i < length; i++) {
                // A non-object element gives null here, and that null goes to populate unchanged.
                JSONObject paymentBaseJsonObject = dataArray.optJSONObject(i);

                PaymentBase paymentBase = new PaymentBase();
                AccountDetails.populate(paymentBaseJsonObject, paymentBase);
                paymentBases.add(paymentBase);
            }

           apiResult = new ApiResult.Success<>(paymentBases);
        } catch (Exception ex) {
            apiResult = AppUtils.toErrorResult(ex, "Some Error Occurred");
        }
        return apiResult;

    }

}

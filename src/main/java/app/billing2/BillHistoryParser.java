/*
 * Builds a BillingHistory from a JSON object body that holds two optional arrays:
 * objBillingHistoryEntity fills bills and objBillingPaymentHistoryEntity fills recentBills. Both
 * loops convert each element with BillingData.Companion.fromJson and keep array order. Either
 * array may be absent, which leaves that list empty. The result is then wrapped in
 * ApiResult.Success.
 */
package app.billing2;

import app.billing.ui.AppUtils;
import app.account.model.BillingHistory;
import kotlin.jvm.functions.Function1;
import ck.f;
import com.pelnelio.scm.module.billing.model.BillingData;
import java.util.ArrayList;
import java.util.Objects;
import org.json.JSONArray;
import org.json.JSONObject;
import checks.Preconditions;
import ui.ApiResult;

public final class BillHistoryParser extends f implements Function1<String, ApiResult> {
    public BillHistoryParser(Object obj) {
        super(1, obj, BillingApiResponseParser.class, "parseBillHistoryDetails", "parseBillHistoryDetails(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public final ApiResult invoke(String str) {
        Preconditions.checkNotNullParameter(str, "p0");
        Object obj = this.receiver;
        Objects.requireNonNull(obj);
        ApiResult apiResult;
        try {
            JSONObject apiResponse = new JSONObject(str);
            BillingHistory billingHistory = new BillingHistory();
            JSONArray jSONArray = apiResponse.optJSONArray("objBillingHistoryEntity");
            ArrayList<BillingData> billings = new ArrayList<>();

            // A missing key gives null from optJSONArray, and the loop is skipped. bills is still
            // assigned a list, empty in that case.
            if (jSONArray != null) {
                int length = jSONArray.length();

                for (int i = 0; i < length; i++) {
                    BillingData.BillingDataCompanion billingData = BillingData.Companion;
                    JSONObject jSONObject = jSONArray.optJSONObject(i);
                    // A non-object element yields null from optJSONObject. Any exception raised
                    // for an element falls to the catch below, which discards both lists and
                    // returns the generic error result.
                    Preconditions.checkNotNullExpressionValue(jSONObject, "jsonBillDataJsonArray.optJSONObject(i)");
                    billings.add(billingData.fromJson(jSONObject));
                }
            }

            billingHistory.bills = billings;
            JSONArray jSONPaymentArray = apiResponse.optJSONArray("objBillingPaymentHistoryEntity");
            ArrayList<BillingData> recentBills = new ArrayList<>();

            if (jSONPaymentArray != null) {
                int length2 = jSONPaymentArray.length();

                for (int i = 0; i < length2; i++) {
                    BillingData.BillingDataCompanion billingDataCompanion = BillingData.Companion;
                    JSONObject jSONPaymentObject = jSONPaymentArray.optJSONObject(i);
                    Preconditions.checkNotNullExpressionValue(jSONPaymentObject, "jsonPaymentsDataJsonArray.optJSONObject(i)");
                    recentBills.add(billingDataCompanion.fromJson(jSONPaymentObject));
                }
            }

            // Both lists are set before Success is built, so a body with only a one-element
            // objBillingHistoryEntity array yields one bill and an empty recentBills.
            billingHistory.recentBills = recentBills;
            apiResult = new ApiResult.Success<>(billingHistory);
        } catch (Exception ex) {
            apiResult = AppUtils.toErrorResult(ex, "Some Error Occurred");
        }
        return apiResult;
    }
}

/*
 * Parses a budget bill response by checking the status object first, then building a BillingBudget
 * from the whole response.
 */
package app.billing2;

import kotlin.jvm.functions.Function1;

import ck.f;

import org.json.JSONObject;

import app.common.ViewUtilsKt;
import app.account.model.BillingBudget;
import ui.ApiResult;
import app.billing.ui.AppUtils;

public final class BudgetBillParser extends f implements Function1 {
    public BudgetBillParser(Object receiver) {
        super(1, receiver, BillingApiResponseParser.class, "parseGetMyBudgetBillData", "parseGetMyBudgetBillData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object o) {
        String json = (String) o;
        BillingBudget budget;
        try {
            JSONObject response = new JSONObject(json);
            // Only the first status entry counts. If the status array is absent, the access on
            // null throws and the catch returns an error result.
            JSONObject status = response.optJSONArray("_BillingGetMyBudgetBillStatus").getJSONObject(0);
            // any status other than 1 carries an error message
            if (ViewUtilsKt.toIntOrDefault(status.optString("Status"), 0) != 1) {
                String message = status.optString("Message");
                return new ApiResult.Failure(message);
            }
            budget = BillingBudget.fromJson(response);
        } catch (Exception e) {
            return AppUtils.toErrorResult(e, "Some Error Occurred");
        }
        return new ApiResult.Success<>(budget);
    }
}

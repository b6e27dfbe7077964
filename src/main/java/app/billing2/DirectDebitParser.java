/*
 * Parses direct debit account details from a JSON object body. A Status other than 1 returns a
 * Failure with the Message text. Otherwise AccountDetails.populate copies each element of the Data
 * array into a fresh AccountDetails, and the items are collected in order into the success list.
 * Exceptions give the generic error result.
 */
package app.billing2;

import app.account.model.AccountDetails;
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

public final class DirectDebitParser extends f implements Function1<String, ApiResult> {
    public DirectDebitParser(Object obj) {
        super(1, obj, BillingApiResponseParser.class, "parseDirectDebitDetails", "parseDirectDebitDetails(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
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
            if (status != 1) {
                String info = apiResponse.optString("Message");
                Preconditions.checkNotNullExpressionValue(info, "jsonResponse.optString(\"Message\")");
                return new ApiResult.Failure(info);
            }
            JSONArray dataArray = apiResponse.optJSONArray("Data");
            // A missing Data array gives an empty array, so {"Status":1} yields a success holding
            // an empty list.
            if (dataArray == null) {
                dataArray = new JSONArray();
            }
            ArrayList<AccountDetails> accountDetails = new ArrayList<>(dataArray.length());
            int length = dataArray.length();
            for (int i = 0; i < length; i++) {
                // optJSONObject yields null for a non-object element, and that null is handed to
                // populate as is.
                JSONObject accountDetailJsonObject = dataArray.optJSONObject(i);
                AccountDetails details = new AccountDetails();
                AccountDetails.populate(accountDetailJsonObject, details);
                // One item is added per index, whatever populate wrote into it.
                accountDetails.add(details);
            }
            apiResult = new ApiResult.Success<>(accountDetails);
        } catch (Exception ex) {
            apiResult = AppUtils.toErrorResult(ex, "Some Error Occurred");
        }
        return apiResult;
    }
}

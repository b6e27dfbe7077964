/*
 * Reads the "GetCurrentRate" array from a JSON object body and builds one RateTier per element, in
 * array order, with RateTier.parseRateTier. The list is wrapped in ApiResult.Success.
 * ResponseParser uses it for the GET_USAGE_RATES tag.
 */
package response;

import androidx.annotation.NonNull;

import app.billing.ui.AppUtils;
import app.usage.RateTier;
import kotlin.jvm.functions.Function1;
import ck.f;
import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONObject;
import checks.Preconditions;
import ui.ApiResult;

public final class UsageRatesParseFunction extends f implements Function1 {
  @Override
  @NonNull
  public Object invoke(Object input) {
    String p1 = (String) input;
    Preconditions.checkNotNullParameter(p1, "p0");

    ApiResult returnVal;
    try {
      ArrayList rateTierList = new ArrayList();
      JSONObject jRateObj = new JSONObject(p1);
      JSONArray rateArray = jRateObj.optJSONArray("GetCurrentRate");
      // A missing or non-array "GetCurrentRate" counts as empty, so {"Other":1} gives Success with
      // an empty list rather than an error.
      if (rateArray == null) {
        rateArray = new JSONArray();
      }

      JSONArray findNode = rateArray;
      int rateCount = findNode.length();

      for (int index = 0; index < rateCount; ++index) {
        JSONObject jRateTierObject = findNode.optJSONObject(index);
        // Each element is passed exactly as optJSONObject returns it.
        rateTierList.add(RateTier.parseRateTier(jRateTierObject));
      }
      returnVal = (new ApiResult.Success(rateTierList));
    } catch (Exception exception) {
      // Any exception discards the partly built list and yields AppUtils' error result with a
      // generic message.
      returnVal = AppUtils.toErrorResult(exception, "Some Error Occurred");
    }
    return returnVal;
  }

  public UsageRatesParseFunction(Object p) {
    super(1, p, ResponseParser.class, "parseUsageRatesData", "parseUsageRatesData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
  }
}

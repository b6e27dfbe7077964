/*
 * Parses a demand-response body as a JSON object with CampaignSummary.fromJson and wraps the model
 * in ApiResult.Success; ResponseParser uses it for the GET_DEMAND_RESPONSE tag.
 */
package response;

import androidx.annotation.NonNull;

import app.billing.ui.AppUtils;
import app.usage.CampaignSummary;
import kotlin.jvm.functions.Function1;
import ck.f;
import org.json.JSONObject;
import checks.Preconditions;
import ui.ApiResult;

public final class DemandParseFunction extends f implements Function1 {
  @Override
  @NonNull
  public Object invoke(Object input) {
    String p1 = (String) input;
    Preconditions.checkNotNullParameter(p1, "p0");
 ApiResult returnVal;
    try {
      JSONObject jsonObject = new JSONObject(p1);
      returnVal = (new ApiResult.Success(CampaignSummary.fromJson(jsonObject)));
    } catch (Exception exception) {
      // Any exception, such as the JSONException thrown for a body that is not a JSON object,
      // becomes AppUtils' error result with a generic message instead of propagating.
      returnVal = AppUtils.toErrorResult(exception, "Some Error Occurred");
    }
    return returnVal;
  }

  public DemandParseFunction(Object p) {
    super(1, p, ResponseParser.class, "parseDemandResponseData", "parseDemandResponseData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
  }
}

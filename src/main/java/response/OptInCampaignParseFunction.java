/*
 * Turns a campaign list body, a top-level JSON array, into a list of FilterOption entries, one per
 * array element and in array order. The list is wrapped in ApiResult.Success. ResponseParser uses
 * it for the GET_OPT_IN_CAMPAIGN tag.
 */
package response;

import androidx.annotation.NonNull;

import app.billing.ui.AppUtils;
import app.usage.FilterOption;
import kotlin.jvm.functions.Function1;
import ck.f;
import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONObject;
import checks.Preconditions;
import ui.ApiResult;

public final class OptInCampaignParseFunction extends f implements Function1 {
  @Override
  @NonNull
  public Object invoke(Object input) {
    String p1 = (String) input;
    Preconditions.checkNotNullParameter(p1, "p0");
    ApiResult returnVal;
    try {
      ArrayList campaignListData = new ArrayList();
      // A body that is a JSON object rather than an array makes this constructor throw, which ends
      // in the error result below.
      JSONArray campaignListArray = new JSONArray(p1);
      int size = campaignListArray.length();

      for (int index = 0; index < size; ++index) {
        JSONObject jsonObject = campaignListArray.optJSONObject(index);
        // A non-object element is swapped for an empty object, so it still yields an entry instead
        // of failing the whole list.
        if (jsonObject == null) {
          jsonObject = new JSONObject();
        }

        JSONObject campaignObject = jsonObject;
        FilterOption filterOption = new FilterOption();
        // optString returns org.json's empty default for a missing field, so an element lacking
        // CampaignName or CampaignId still parses.
        String value = campaignObject.optString("CampaignName");
        Preconditions.checkNotNullExpressionValue(value, "jsonObject.optString(\"CampaignName\")");
        // The campaign name is stored in key and the campaign id in label.
        filterOption.key = value;
        value = campaignObject.optString("CampaignId");
        Preconditions.checkNotNullExpressionValue(value, "jsonObject.optString(\"CampaignId\")");
        filterOption.label = value;
        campaignListData.add(filterOption);
      }
      returnVal = (new ApiResult.Success(campaignListData));
    } catch (Exception exception) {
      // Any exception discards the partly built list and yields AppUtils' error result with a
      // generic message.
      returnVal = AppUtils.toErrorResult(exception, "Some Error Occurred");
    }
    return returnVal;
  }

  public OptInCampaignParseFunction(Object p) {
    super(1, p, ResponseParser.class, "parseOptInCampaignData", "parseOptInCampaignData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
  }
}

/*
 * Parses the response to a high-usage settings update as a JSON object and returns its "Message"
 * string as ApiResult.Success. ResponseParser uses it for the SET_HIGH_USAGE_DATA tag.
 */
package response;

import androidx.annotation.NonNull;

import app.billing.ui.AppUtils;
import kotlin.jvm.functions.Function1;
import ck.f;
import org.json.JSONObject;
import checks.Preconditions;
import ui.ApiResult;

public final class SetHighUsageParseFunction extends f implements Function1 {
  @Override
  @NonNull
  public Object invoke(Object input) {
    String p1 = (String) input;
    Preconditions.checkNotNullParameter(p1, "p0");
    ApiResult returnVal;
    try {
      JSONObject jsonObject = new JSONObject(p1);
      // optString yields org.json's empty default when "Message" is missing, so a valid object
      // without it still succeeds.
      returnVal = (new ApiResult.Success(jsonObject.optString("Message")));
    } catch (Exception exception) {
      // Any exception, such as the JSONException thrown for a body that is not a JSON object,
      // becomes AppUtils' error result.
      returnVal = AppUtils.toErrorResult(exception, "Some Error Occurred");
    }
    return returnVal;
  }

  public SetHighUsageParseFunction(Object p) {
    super(1, p, ResponseParser.class, "parseSetHighUsageResponseData", "parseSetHighUsageResponseData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
  }
}

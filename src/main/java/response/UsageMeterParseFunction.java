/*
 * Reads the "MeterDetails" array from a JSON object body and builds one MeterInfo per element, in
 * array order, through MeterInfo.CREATOR.fromJson. The list is wrapped in ApiResult.Success.
 * ResponseParser uses it for the GET_USAGE_METER tag.
 */
package response;

import androidx.annotation.NonNull;

import app.billing.ui.AppUtils;
import app.usage.MeterInfo;
import kotlin.jvm.functions.Function1;
import ck.f;
import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONObject;
import checks.Preconditions;
import ui.ApiResult;

public final class UsageMeterParseFunction extends f implements Function1 {
  @Override
  @NonNull
  public Object invoke(Object input) {
    String p1 = (String) input;
    Preconditions.checkNotNullParameter(p1, "p0");
    ApiResult returnVal;
    try {
      ArrayList meter = new ArrayList();
      JSONObject jMeterObj = new JSONObject(p1);
      JSONArray findNode = jMeterObj.optJSONArray("MeterDetails");
      // A missing or non-array "MeterDetails" is treated as empty, so a body of {} gives Success
      // with an empty list.
      if (findNode == null) {
        findNode = new JSONArray();
      }

      JSONArray meterArray = findNode;
      int meterCount = meterArray.length();

      for (int index = 0; index < meterCount; ++index) {
        // Each element is passed exactly as optJSONObject returns it.
        meter.add(MeterInfo.CREATOR.fromJson(meterArray.optJSONObject(index)));
      }
      returnVal = (new ApiResult.Success(meter));
    } catch (Exception exception) {
      // Any exception discards the partly built list and yields AppUtils' error result with a
      // generic message.
      returnVal = AppUtils.toErrorResult(exception, "Some Error Occurred");
    }
    return returnVal;
  }

  public UsageMeterParseFunction(Object p) {
    super(1, p, ResponseParser.class, "parseUsageMeterResponseData", "parseUsageMeterResponseData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
  }
}

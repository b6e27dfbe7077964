/*
 * Turns a weather body, a top-level JSON array, into a list of WeatherDay entries, one per element
 * and in array order, using WeatherDay.parseWeatherDay. The list is wrapped in ApiResult.Success.
 * ResponseParser uses it for the GET_WEATHER_DATA tag.
 */
package response;

import androidx.annotation.NonNull;

import app.billing.ui.AppUtils;
import app.usage.WeatherDay;
import kotlin.jvm.functions.Function1;
import ck.f;
import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONObject;
import checks.Preconditions;
import ui.ApiResult;

public final class WeatherParseFunction extends f implements Function1 {
  @Override
  @NonNull
  public Object invoke(Object input) {
    String p1 = (String) input;
    Preconditions.checkNotNullParameter(p1, "p0");
    ApiResult returnVal;
    try {
      ArrayList weatherListData = new ArrayList();
      // A body that is a JSON object rather than an array makes this constructor throw, which ends
      // in the error result below.
      JSONArray weatherListArray = new JSONArray(p1);
      int size = weatherListArray.length();

      for (int index = 0; index < size; ++index) {
        JSONObject weatherObject = weatherListArray.optJSONObject(index);
        // Unlike the campaign parser, a non-object element is not replaced with an empty object;
        // it goes through this check instead.
        Preconditions.checkNotNullExpressionValue(weatherObject, "weatherListArray.optJSONObject(i)");
        weatherListData.add(WeatherDay.parseWeatherDay(weatherObject));
      }
      returnVal = (new ApiResult.Success(weatherListData));
    } catch (Exception exception) {
      // Any exception discards the whole list, even if earlier days parsed, and yields AppUtils'
      // error result.
      returnVal = AppUtils.toErrorResult(exception, "Some Error Occurred");
    }
    return returnVal;
  }

  public WeatherParseFunction(Object p) {
    super(1, p, ResponseParser.class, "parseWeatherResponseData", "parseWeatherResponseData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
  }
}

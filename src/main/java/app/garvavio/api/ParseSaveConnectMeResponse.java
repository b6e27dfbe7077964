/*
 * Pulls the "EncSaveID" of the saved connect-me request from the first row of the "Table" array
 * and returns it, trimmed, as the success value. A body that is not a JSON object becomes an error
 * result.
 */
package app.garvavio.api;

import app.billing.ui.AppUtils;
import app.common.ViewUtilsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import org.json.JSONArray;
import org.json.JSONObject;
import ui.ApiResult;

public final class ParseSaveConnectMeResponse extends FunctionReferenceImpl implements Function1 {
   public ParseSaveConnectMeResponse(Object rec) {
      super(1, rec, GarvaVioResponseParser.class, "parseSaveConnectMeRequestResponseData", "parseSaveConnectMeRequestResponseData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
   }

   @Override
   public Object invoke(Object value) {
      String p1 = (String) value;
      ApiResult result;
      try {
         JSONArray table = new JSONObject(p1).optJSONArray("Table");
         JSONArray rows = table == null ? new JSONArray() : table;
         // This is null when "Table" is missing or empty or its first element is not an object.
         JSONObject firstRow = rows.optJSONObject(0);
         // Success is returned even when no row or no EncSaveID exists, so callers must check the
         // value itself.
         result = new ApiResult.Success<>(ViewUtilsKt.trimToEmpty(firstRow != null ? firstRow.optString("EncSaveID") : null));
      } catch (Exception exception) {
         result = AppUtils.toErrorResult(exception, "Some Error Occurred");
      }

      return result;
   }
}

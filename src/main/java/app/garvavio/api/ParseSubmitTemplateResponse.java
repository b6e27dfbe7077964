/*
 * Reads a template save outcome from the first row of the "Table" array. A Status of "1" returns
 * that row's Message as a success, and any other status returns it as a failure. Without "Table",
 * dtException's MessageInformation or a fixed fallback text becomes the failure message.
 */
package app.garvavio.api;

import app.billing.ui.AppUtils;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import org.json.JSONArray;
import org.json.JSONObject;
import ui.ApiResult;

public final class ParseSubmitTemplateResponse extends FunctionReferenceImpl implements Function1 {
   public ParseSubmitTemplateResponse(Object rec) {
      super(1, rec, GarvaVioResponseParser.class, "parseSubmitTemplateResponse", "parseSubmitTemplateResponse(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
   }

   @Override
   public Object invoke(Object value) {
      String p1 = (String) value;
      ApiResult result;
      try {
         JSONObject jsonObject = new JSONObject(p1);
         boolean hasTable = jsonObject.has("Table");
         boolean success = false;
         String message;
         if (hasTable) {
            // "Table" must be an array; an object here becomes an empty array, so the result is a
            // failure with the fallback text.
            JSONArray table = jsonObject.optJSONArray("Table");
            if (table == null) {
               table = new JSONArray();
            }

            JSONObject firstRow = table.optJSONObject(0);
            if (firstRow != null) {
               message = firstRow.optString("Message");
            } else {
               message = null;
            }

            // The message is null only when there is no usable first row, since a present row
            // yields at least an empty string.
            if (message == null) {
               message = "Some Error Occurred";
            }

            JSONObject statusRow = table.optJSONObject(0);
            // A status of "1" marks a successful submit
            success = "1".equals(statusRow != null ? statusRow.optString("Status") : null);
         } else if (jsonObject.has("dtException")) {
            JSONObject exceptionInfo = jsonObject.optJSONObject("dtException");
            String information = null;
            if (exceptionInfo != null) {
               information = exceptionInfo.optString("MessageInformation");
            }

            // The fallback applies only when dtException is not an object, because a present
            // object yields at least an empty string.
            if (information != null) {
               message = information;
            } else {
               message = "Some Error Occurred";
            }
         } else {
            message = "Some Error Occurred";
         }

         if (success) {
            result = new ApiResult.Success<>(message);
         } else {
            result = new ApiResult.Failure(message);
         }
      } catch (Exception exception) {
         result = AppUtils.toErrorResult(exception, "Some Error Occurred");
      }

      return result;
   }
}

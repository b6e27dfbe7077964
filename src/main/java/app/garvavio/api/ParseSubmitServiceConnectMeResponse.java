/*
 * Decides whether a service or connect-me submit succeeded, returning a SavedResponse on success
 * and a failure message otherwise. When "Table" is present its text is tokenized again to tell an
 * object from an array, and a Status of 1 in that object or in the array's first row means
 * success. Message, TopicName and EncSaveID then fill the id, value and extra fields. Without
 * "Table", the message comes from dtException, a Status of -1, or a resource string, in that
 * order.
 */
package app.garvavio.api;

import app.billing.ui.AppUtils;
import app.common.ViewUtilsKt;
import app.form.SavedResponse;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import ui.ApiResult;
import strings.StringResolver;

public final class ParseSubmitServiceConnectMeResponse extends FunctionReferenceImpl implements Function1 {
   public ParseSubmitServiceConnectMeResponse(Object rec) {
      super(1, rec, GarvaVioResponseParser.class, "parseSubmitServiceConnectMeRequestResponseData", "parseSubmitServiceConnectMeRequestResponseData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
   }

   @Override
   public Object invoke(Object value) {
      String p1 = (String) value;
      ApiResult result;
      try {
         JSONObject jsonObject = new JSONObject(p1);
         SavedResponse savedResponse = new SavedResponse();
         // "Table" is checked first, so it wins over both "dtException" and a top-level "Status".
         boolean hasTable = jsonObject.has("Table");
         boolean success = false;
         String message;
         if (hasTable) {
            // "Table" may hold either a single object or an array of rows
            String tableText = jsonObject.optString("Table");
            // nextValue yields a JSONObject, a JSONArray or a plain value, which picks one of the
            // three branches below.
            Object tableValue = new JSONTokener(tableText).nextValue();
            boolean isObject = tableValue instanceof JSONObject;
            boolean arraySuccess = true;
            if (isObject) {
               JSONObject table = jsonObject.optJSONObject("Table");
               // Only a Status of 1 counts; a missing Status reads as 0 and leaves success false.
               if ((table != null ? table.optInt("Status", 0) : 0) == 1) {
                  success = true;
               }

               if (success) {
                  JSONObject row = jsonObject.optJSONObject("Table");
                  if (row == null) {
                     row = new JSONObject();
                  }

                  // A new SavedResponse is built so fields from the initial empty instance never
                  // leak into the result.
                  savedResponse = new SavedResponse();
                  String text = row.optString("Message");
                  savedResponse.id = text;
                  row.optInt("Status");
                  text = row.optString("TopicName");
                  savedResponse.value = text;
                  text = row.optString("EncSaveID");
                  savedResponse.extra = text;
               }

               // The message is read whether or not the submit succeeded, but it is used only when
               // building a failure.
               JSONObject messageRow = jsonObject.optJSONObject("Table");
               message = ViewUtilsKt.trimToEmpty(messageRow != null ? messageRow.optString("Message") : null);
            } else if (tableValue instanceof JSONArray) {
               JSONArray rows = jsonObject.optJSONArray("Table");
               JSONObject firstRow = (rows == null ? new JSONArray() : rows).optJSONObject(0);
               // Only the first row decides; an empty array or a first row without Status 1 fails.
               if ((firstRow != null ? firstRow.optInt("Status", 0) : 0) != 1) {
                  arraySuccess = false;
               }

               if (arraySuccess) {
                  JSONArray dataRows = jsonObject.optJSONArray("Table");
                  JSONObject row = (dataRows == null ? new JSONArray() : dataRows).optJSONObject(0);
                  if (row == null) {
                     row = new JSONObject();
                  }

                  savedResponse = new SavedResponse();
                  String text = row.optString("Message");
                  savedResponse.id = text;
                  row.optInt("Status");
                  text = row.optString("TopicName");
                  savedResponse.value = text;
                  text = row.optString("EncSaveID");
                  savedResponse.extra = text;
               }

               JSONArray messageRows = jsonObject.optJSONArray("Table");
               JSONObject messageRow = (messageRows == null ? new JSONArray() : messageRows).optJSONObject(0);
               message = ViewUtilsKt.trimToEmpty(messageRow != null ? messageRow.optString("Message") : null);
               // arraySuccess starts true and stays true only when the first row's Status is 1,
               // and this carries that outcome to the shared result step.
               success = arraySuccess;
            } else {
               // A plain value such as "Table":"Invalid" becomes the failure message itself.
               message = jsonObject.optString("Table");
            }
         } else if (jsonObject.has("dtException")) {
            JSONObject exceptionInfo = jsonObject.optJSONObject("dtException");
            message = ViewUtilsKt.trimToEmpty(exceptionInfo != null ? exceptionInfo.optString("MessageInformation") : null);
         } else if (jsonObject.has("Status")) {
            // Only -1 passes the server's own message through; any other Status, including 1, gets
            // the resource string, because success is set only inside the "Table" branches.
            if (jsonObject.optInt("Status") == -1) {
               message = jsonObject.optString("Message");
            } else {
               message = StringResolver.getString(com.sus.scm_cosd.R.string.ML_Msg_ServerError);
            }
         } else {
            message = StringResolver.getString(com.sus.scm_cosd.R.string.ML_Msg_ServerError);
         }

         // For {"Table":{"Status":1,"TopicName":"Water"}} this returns a SavedResponse with value
         // "Water"; any path that leaves success false returns the chosen message as a failure.
         if (success) {
            result = new ApiResult.Success<>(savedResponse);
         } else {
            result = new ApiResult.Failure(message);
         }
      } catch (Exception exception) {
         result = AppUtils.toErrorResult(exception, "Some Error Occurred");
      }

      return result;
   }
}

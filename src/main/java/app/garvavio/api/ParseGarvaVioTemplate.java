/*
 * Parses template responses for the about-my-home and child-form tags into form fields. It reads
 * the "Table1" array from the body object and hands it to FormField2.fromJson, and any exception
 * becomes an error result.
 */
package app.garvavio.api;

import app.billing.ui.AppUtils;
import app.form.FormField2;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import org.json.JSONArray;
import org.json.JSONObject;
import ui.ApiResult;

public final class ParseGarvaVioTemplate extends FunctionReferenceImpl implements Function1 {
   public ParseGarvaVioTemplate(Object rec) {
      super(1, rec, GarvaVioResponseParser.class, "parseGarvaVioTemplate", "parseGarvaVioTemplate(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
   }

   @Override
   public Object invoke(Object value) {
      String p1 = (String) value;
      ApiResult result;
      try {
         JSONArray parser = new JSONObject(p1).optJSONArray("Table1");
         // A missing or non-array "Table1" becomes an empty array, so fromJson never receives
         // null.
         JSONArray table = parser == null ? new JSONArray() : parser;
         result = new ApiResult.Success<>(FormField2.fromJson(table));
      } catch (Exception exception) {
         result = AppUtils.toErrorResult(exception, "Some Error Occurred");
      }

      return result;
   }
}

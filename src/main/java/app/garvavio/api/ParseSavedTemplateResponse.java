/*
 * Converts the "Table1" rows of a saved template response into ValueText pairs, with
 * TCollectionValue as the text and TCollectionID as the value. Object elements are converted in
 * array order, and any exception becomes an error result.
 */
package app.garvavio.api;

import app.billing.ui.AppUtils;
import app.form.ValueText;
import java.util.ArrayList;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import org.json.JSONArray;
import org.json.JSONObject;
import ui.ApiResult;

public final class ParseSavedTemplateResponse extends FunctionReferenceImpl implements Function1 {
   public ParseSavedTemplateResponse(Object rec) {
      super(1, rec, GarvaVioResponseParser.class, "parseSavedTemplateResponse", "parseSavedTemplateResponse(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
   }

   @Override
   public Object invoke(Object value) {
      String p1 = (String) value;
      ApiResult result;
      try {
         // A missing "Table1" is treated as an empty array, giving an empty list rather than an
         // error.
         JSONArray jsonArray = new JSONObject(p1).optJSONArray("Table1");
         if (jsonArray == null) {
            jsonArray = new JSONArray();
         }

         int capacity = jsonArray.length();
         // The capacity counts every element, but non-object elements are skipped below, so the
         // list can end up shorter than this.
         ArrayList list = new ArrayList<>(capacity);
         int count = jsonArray.length();
         for (int index = 0; index < count; index++) {
            if (jsonArray.opt(index) instanceof JSONObject) {
               JSONObject jsonObject = jsonArray.optJSONObject(index);
               ValueText obj = new ValueText();
               jsonObject.optString("ResponseGuId");
               jsonObject.optString("FieldLabel");
               String s = jsonObject.optString("TCollectionValue");
               obj.text = s;
               jsonObject.optInt("TemplateTypeId");
               // For {"TCollectionValue":"Yes","TCollectionID":3} this gives text "Yes" and value
               // 3; a missing ID gives 0.
               obj.value = jsonObject.optInt("TCollectionID");
               jsonObject.optInt("IsParent");
               list.add(obj);
            }
         }

         result = new ApiResult.Success<>(list);
      } catch (Exception exception) {
         result = AppUtils.toErrorResult(exception, "Some Error Occurred");
      }

      return result;
   }
}

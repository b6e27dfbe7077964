/*
 * Turns a zip-code or city/state search body into a list of LocationInfo entries. invoke expects a
 * top-level JSON array, copies ID, Name, ZipCode and StateCode from each object element, and keeps
 * the source object on the entry. Any exception becomes an error result through
 * AppUtils.toErrorResult.
 */
package app.garvavio.api;

import app.billing.ui.AppUtils;
import app.form.LocationInfo;
import java.util.ArrayList;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import org.json.JSONArray;
import org.json.JSONObject;
import ui.ApiResult;

public final class ParseCityStateZipData extends FunctionReferenceImpl implements Function1 {
   public ParseCityStateZipData(Object rec) {
      super(1, rec, GarvaVioResponseParser.class, "parseCityStateZipCodeData", "parseCityStateZipCodeData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
   }

   @Override
   public Object invoke(Object value) {
      String p1 = (String) value;
      ApiResult result;
      try {
         // A body that is a JSON object instead of an array throws here and yields the error
         // result, not an empty list.
         JSONArray jsonArray = new JSONArray(p1);
         ArrayList list = new ArrayList<>();
         int count = jsonArray.length();
         for (int index = 0; index < count; index++) {
            // Elements that are not objects are skipped, so [{"ID":5}, "x"] gives a list of one
            // entry.
            if (jsonArray.opt(index) instanceof JSONObject) {
               JSONObject json = jsonArray.getJSONObject(index);
               LocationInfo obj = new LocationInfo();
               // A missing ID becomes 0, and missing text fields become empty strings.
               obj.setRegionId(json.optInt("ID"));
               String name = json.optString("Name");
               obj.setName(name);
               String zipCode = json.optString("ZipCode");
               obj.setZipCode(zipCode);
               String stateCode = json.optString("StateCode");
               obj.setStateCode(stateCode);
               obj.json = json;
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

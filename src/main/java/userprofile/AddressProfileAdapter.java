/*
 * A function object that turns a response body into an ApiResult holding PaperlessStatus entries,
 * one per element of the objUserData array. The super call binds it to ProfileResponseParser under
 * the parseAddressProfile name and signature. ProfileResponseParser uses it for
 * LOAD_ADDRESS_PROFILE.
 */
package userprofile;

import app.billing.ui.AppUtils;

import kotlin.jvm.functions.Function1;

import ck.f;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

import model.PaperlessStatus;

import checks.Preconditions;

import ui.ApiResult;

public final class AddressProfileAdapter extends f implements Function1 {
   public AddressProfileAdapter(Object receiver) {
      super(1, receiver, ProfileResponseParser.class, "parseAddressProfile",
         "parseAddressProfile(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
   }

   @Override
   public Object invoke(Object input) {
      String response = (String) input;
      // Only checks that the bound receiver is non-null; nothing else reads it.
      Objects.requireNonNull((ProfileResponseParser) this.receiver);
      ApiResult result;
      try {
         ArrayList blankJsonArr = new ArrayList();
         JSONObject resultObject = new JSONObject(response);
         // An empty object, a missing key or a non-array value all give Success with an empty
         // list.
         if (resultObject.length() > 0) {
            JSONArray prefArray = resultObject.optJSONArray("objUserData");
            if (prefArray == null) {
               prefArray = new JSONArray();
            }

            int i = 0;

            for (int count = prefArray.length(); i < count; ++i) {
               PaperlessStatus.StatusCreator statusCreator = PaperlessStatus.CREATOR;
               // A non-object element makes getJSONObject throw, so the whole parse yields the
               // error result.
               JSONObject statusJson = prefArray.getJSONObject(i);
               Preconditions.checkExpressionValueNotNull(statusJson, "jsonArray.getJSONObject(obj)");
               blankJsonArr.add(statusCreator.fromJson(statusJson));
            }
         }

         result = new ApiResult.Success<>(blankJsonArr);
      } catch (Exception e) {
         // Any exception, including JSONException from malformed text, becomes an error result
         // with the fixed message.
         result = AppUtils.toErrorResult(e, "Some Error Occurred");
      }

      return result;
   }
}

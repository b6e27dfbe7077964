/*
 * A function object that turns a response body into an ApiResult holding AccountDetails, one per
 * element of the objAccountSettingData array. The super call binds it to ProfileResponseParser
 * under the parseMyAccountSetting name and signature. ProfileResponseParser uses it for
 * GET_ACCOUNT_SETTING_INFO.
 */
package userprofile;

import app.billing.ui.AppUtils;

import kotlin.jvm.functions.Function1;

import ck.f;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

import model.AccountDetails;

import checks.Preconditions;

import ui.ApiResult;

public final class AccountSettingAdapter extends f implements Function1 {
   public AccountSettingAdapter(Object receiver) {
      super(1, receiver, ProfileResponseParser.class, "parseMyAccountSetting",
         "parseMyAccountSetting(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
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
         // list; for example, {} yields an empty list.
         if (resultObject.length() > 0) {
            JSONArray prefArray = resultObject.optJSONArray("objAccountSettingData");
            if (prefArray == null) {
               prefArray = new JSONArray();
            }

            int i = 0;

            for (int count = prefArray.length(); i < count; ++i) {
               AccountDetails.SettingsCreator settingsCreator = AccountDetails.CREATOR;
               // getJSONObject throws if an element is not an object, which turns the whole parse
               // into the error result instead of skipping that element.
               JSONObject settingJson = prefArray.getJSONObject(i);
               Preconditions.checkExpressionValueNotNull(settingJson, "jsonArray.getJSONObject(obj)");
               blankJsonArr.add(settingsCreator.fromJson(settingJson));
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

/*
 * Parses a profile response into one AccountAdapterItem. It holds an AccountData for each
 * ListAccountPorfile element and a MailingAddress for each CommunicationAddress element. Unlike
 * the two list parsers, it has no empty-object check. A missing key or non-array value just leaves
 * that list empty. ProfileResponseParser uses it for LOAD_CUSTOMER_INFO_TAG.
 */
package userprofile;

import app.billing.ui.AppUtils;

import kotlin.jvm.functions.Function1;

import ck.f;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

import model.AccountAdapterItem;
import model.AccountData;
import model.MailingAddress;

import checks.Preconditions;

import ui.ApiResult;

public final class ProfileDataAdapter extends f implements Function1 {
   public ProfileDataAdapter(Object receiver) {
      super(1, receiver, ProfileResponseParser.class, "parseMyProfileData",
         "parseMyProfileData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
   }

   @Override
   public Object invoke(Object input) {
      String response = (String) input;
      Objects.requireNonNull((ProfileResponseParser) this.receiver);
      ApiResult result;
      try {
         ArrayList<AccountData> account = new ArrayList<>();
         ArrayList<MailingAddress> billingAddresses = new ArrayList<>();
         JSONObject resultObject = new JSONObject(response);
         // The key is looked up exactly as written; optJSONArray returns null when it is absent or
         // not an array.
         JSONArray prefArray = resultObject.optJSONArray("ListAccountPorfile");
         if (prefArray == null) {
            prefArray = new JSONArray();
         }

         int i = 0;

         for (int count = prefArray.length(); i < count; ++i) {
            AccountData.AccountDataCreator accountCreator = AccountData.CREATOR;
            JSONObject accountJson = prefArray.getJSONObject(i);
            Preconditions.checkExpressionValueNotNull(accountJson, "prefArray.getJSONObject(i)");
            account.add(accountCreator.fromJson(accountJson));
         }

         JSONArray communicationInfoArray = resultObject.optJSONArray("CommunicationAddress");
         if (communicationInfoArray == null) {
            communicationInfoArray = new JSONArray();
         }

         // The counter is shared with the first loop. Without this reset, the address loop would
         // begin past the last account index and could skip addresses.
         i = 0;

         for (int count = communicationInfoArray.length(); i < count; ++i) {
            MailingAddress.MailingAddressCreator addressCreator = MailingAddress.CREATOR;
            JSONObject addressJson = communicationInfoArray.getJSONObject(i);
            Preconditions.checkExpressionValueNotNull(addressJson, "communicationInfoArray.getJSONObject(singleObj)");
            billingAddresses.add(addressCreator.fromJson(addressJson));
         }

         // Only a null check on CREATOR; the item is built directly, and both lists are assigned
         // to it.
         Objects.requireNonNull(AccountAdapterItem.CREATOR);
         AccountAdapterItem profileItem = new AccountAdapterItem();
         profileItem.accounts = account;
         profileItem.mailingInfos = billingAddresses;
         // For example, a body with two accounts and no CommunicationAddress gives accounts of
         // size 2 and an empty mailingInfos.
         result = new ApiResult.Success<>(profileItem);
      } catch (Exception e) {
         // A failure in either loop discards both partial lists and returns only the error result.
         result = AppUtils.toErrorResult(e, "Some Error Occurred");
      }

      return result;
   }
}

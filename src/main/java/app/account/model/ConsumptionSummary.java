/*
 * Reads a consumption JSON object, its first account entry and its supply address, and returns a
 * ConsumptionSummary carrying the first account's annualBillingAmount. Each string goes through
 * ViewUtilsKt.trimToEmpty and Preconditions.checkParameter, with missing keys read as "" by
 * optString first.
 */
package app.account.model;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONObject;

import app.common.ViewUtilsKt;

import checks.Preconditions;

public final class ConsumptionSummary {
   /**
    * Starts empty; fromJson sets it from the first element of "accounts".
    */
   @NotNull
   public String annualBillingAmount = "";

   @NotNull
   public static final ConsumptionSummary fromJson(@NotNull JSONObject json) {
      ConsumptionSummary instance = new ConsumptionSummary();
      String customerId = ViewUtilsKt.trimToEmpty(json.optString("customerId"));
      Preconditions.checkParameter(customerId, "<set-?>");
      String paymentPlan = ViewUtilsKt.trimToEmpty(json.optString("paymentPlan"));
      Preconditions.checkParameter(paymentPlan, "<set-?>");
      // A missing "accounts" array becomes empty, and an empty array yields an empty object as the
      // account, so the reads below run on no data instead of failing.
      JSONArray arr = json.optJSONArray("accounts");
      JSONArray accounts = arr;
      if (arr == null) {
         accounts = new JSONArray();
      }

      JSONObject firstAccount;
      // Only index 0 is read; later account entries never affect the result.
      if (accounts.length() > 0) {
         firstAccount = accounts.optJSONObject(0);
      } else {
         firstAccount = new JSONObject();
      }

      String accountField = ViewUtilsKt.trimToEmpty(firstAccount.optString("accountNumber"));
      Preconditions.checkParameter(accountField, "<set-?>");
      accountField = ViewUtilsKt.trimToEmpty(firstAccount.optString("accountType"));
      Preconditions.checkParameter(accountField, "<set-?>");
      String value = ViewUtilsKt.trimToEmpty(firstAccount.optString("supplyPointIdentifier"));
      Preconditions.checkParameter(value, "<set-?>");
      value = ViewUtilsKt.trimToEmpty(firstAccount.optString("consumption"));
      Preconditions.checkParameter(value, "<set-?>");
      value = ViewUtilsKt.trimToEmpty(firstAccount.optString("annualConsumption"));
      Preconditions.checkParameter(value, "<set-?>");
      value = ViewUtilsKt.trimToEmpty(firstAccount.optString("annualBillingAmount"));
      Preconditions.checkParameter(value, "<set-?>");
      instance.annualBillingAmount = value;
      value = ViewUtilsKt.trimToEmpty(json.optString("addressLine1"));
      Preconditions.checkParameter(value, "<set-?>");
      // A missing supplyAddress object is replaced by an empty one so the reads below still run.
      JSONObject address = json.optJSONObject("supplyAddress");
      JSONObject supplyAddress = address;
      if (address == null) {
         supplyAddress = new JSONObject();
      }

      value = ViewUtilsKt.trimToEmpty(supplyAddress.optString("addressLine1"));
      Preconditions.checkParameter(value, "<set-?>");
      value = ViewUtilsKt.trimToEmpty(supplyAddress.optString("suburb"));
      Preconditions.checkParameter(value, "<set-?>");
      value = ViewUtilsKt.trimToEmpty(supplyAddress.optString("state"));
      Preconditions.checkParameter(value, "<set-?>");
      String postcode = ViewUtilsKt.trimToEmpty(supplyAddress.optString("postcode"));
      Preconditions.checkParameter(postcode, "<set-?>");
      return instance;
   }
}

/*
 * Parses a bill JSON object into three lists of discount, recurring and usage entries, each read
 * from its own array key by a separate loop in fromJson. Every loop works the same way: a missing
 * array becomes an empty list, each array slot becomes one detail object, and each field is copied
 * as a string with optString. Each list is created before its loop fills it, so after fromJson
 * returns all three are non-null, possibly empty.
 */
package app.account.model;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONObject;


import usage.UsageDetail;

import checks.Preconditions;

public final class BillDetails {
   /**
    * All three lists stay null on a BillDetails made with new; only fromJson assigns them.
    */
   public ArrayList<DiscountDetail> discountDetails;
   public ArrayList<RecurringDetail> recurringDetails;
   public ArrayList<UsageDetail> usageDetails;

   @NotNull
   public static final BillDetails fromJson(@NotNull JSONObject json) {
      BillDetails instance = new BillDetails();
      // The key is matched exactly; a key present with a non-array value also takes the
      // empty-array fallback.
      JSONArray arr = json.optJSONArray("listBillDiscountDetails");
      if (arr == null) {
         arr = new JSONArray();
      }

      // Capacity is set to the array length, and the list ends with exactly one entry per slot,
      // since no slot is skipped.
      instance.discountDetails = new ArrayList<>(arr.length());
      int index = 0;

      for(int count = arr.length(); index < count; ++index) {
         ArrayList<DiscountDetail> discounts = instance.discountDetails;
         if (discounts == null) {
            Preconditions.throwUninitialized("popupDiscountDetailsData");
            throw null;
         }

         // optJSONObject gives null for a null slot or a non-object value such as a number;
         // substituting an empty object keeps the entry with every field "". Example:
         // [{"recid":"7"}, 5] yields two discounts, the second with all fields empty.
         JSONObject item = arr.optJSONObject(index);
         JSONObject innerJson;
         if (item == null) {
            innerJson = new JSONObject();
         } else {
            innerJson = item;
         }

         DiscountDetail discount = new DiscountDetail();
         // optString returns "" for a missing key and the text form of a non-string value, so an
         // Amount of 12.5 is stored as "12.5".
         String field = innerJson.optString("recid");
         Preconditions.checkValue(field, "innerJsonObject.optString(\"recid\")");
         discount.recid = field;
         field = innerJson.optString("Type");
         Preconditions.checkValue(field, "innerJsonObject.optString(\"Type\")");
         discount.type = field;
         field = innerJson.optString("AppliesTo");
         Preconditions.checkValue(field, "innerJsonObject.optString(\"AppliesTo\")");
         discount.appliesTo = field;
         field = innerJson.optString("Description");
         Preconditions.checkValue(field, "innerJsonObject.optString(\"Description\")");
         discount.description = field;
         field = innerJson.optString("Amount");
         Preconditions.checkValue(field, "innerJsonObject.optString(\"Amount\")");
         discount.amount = field;
         discounts.add(discount);
      }

      // The recurring and usage loops repeat the discount pattern with their own keys and target
      // types.
      arr = json.optJSONArray("listBillRecurringDetails");
      if (arr == null) {
         arr = new JSONArray();
      }

      instance.recurringDetails = new ArrayList<>(arr.length());
      index = 0;

      for(int count = arr.length(); index < count; ++index) {
         ArrayList<RecurringDetail> recurring = instance.recurringDetails;
         if (recurring == null) {
            Preconditions.throwUninitialized("popupRecurringDetailsData");
            throw null;
         }

         JSONObject item = arr.optJSONObject(index);
         JSONObject innerJson;
         if (item == null) {
            innerJson = new JSONObject();
         } else {
            innerJson = item;
         }

         RecurringDetail recurringDetail = new RecurringDetail();
         String field = innerJson.optString("recid");
         Preconditions.checkValue(field, "innerJsonObject.optString(\"recid\")");
         recurringDetail.recid = field;
         field = innerJson.optString("Description");
         Preconditions.checkValue(field, "innerJsonObject.optString(\"Description\")");
         recurringDetail.description = field;
         field = innerJson.optString("Period");
         Preconditions.checkValue(field, "innerJsonObject.optString(\"Period\")");
         recurringDetail.period = field;
         field = innerJson.optString("Rate");
         Preconditions.checkValue(field, "innerJsonObject.optString(\"Rate\")");
         recurringDetail.rate = field;
         field = innerJson.optString("Charge");
         Preconditions.checkValue(field, "innerJsonObject.optString(\"Charge\")");
         recurringDetail.charge = field;
         recurring.add(recurringDetail);
      }

      arr = json.optJSONArray("listBillUsageDetail");
      if (arr == null) {
         arr = new JSONArray();
      }

      instance.usageDetails = new ArrayList<>(arr.length());
      index = 0;

      for(int count = arr.length(); index < count; ++index) {
         ArrayList<UsageDetail> usage = instance.usageDetails;
         if (usage == null) {
            Preconditions.throwUninitialized("popupUsageDetailsData");
            throw null;
         }

         JSONObject item = arr.optJSONObject(index);
         JSONObject innerJson;
         if (item == null) {
            innerJson = new JSONObject();
         } else {
            innerJson = item;
         }

         UsageDetail usageDetail = new UsageDetail();
         String field = innerJson.optString("recid");
         Preconditions.checkValue(field, "innerJsonObject.optString(\"recid\")");
         usageDetail.recid = field;
         // The payload key is read literally as "Tarrif" and stored in the tariff field.
         field = innerJson.optString("Tarrif");
         Preconditions.checkValue(field, "innerJsonObject.optString(\"Tarrif\")");
         usageDetail.tariff = field;
         field = innerJson.optString("Description");
         Preconditions.checkValue(field, "innerJsonObject.optString(\"Description\")");
         usageDetail.description = field;
         field = innerJson.optString("Seq");
         Preconditions.checkValue(field, "innerJsonObject.optString(\"Seq\")");
         usageDetail.seq = field;
         field = innerJson.optString("Consumption");
         Preconditions.checkValue(field, "innerJsonObject.optString(\"Consumption\")");
         usageDetail.consumption = field;
         field = innerJson.optString("Rate");
         Preconditions.checkValue(field, "innerJsonObject.optString(\"Rate\")");
         usageDetail.rate = field;
         field = innerJson.optString("Charge");
         Preconditions.checkValue(field, "innerJsonObject.optString(\"Charge\")");
         usageDetail.charge = field;
         usage.add(usageDetail);
      }

      // The json argument is only read through opt accessors, so the caller's object is left
      // unchanged.
      return instance;
   }
}

/*
 * Parses a budget JSON object into bill data rows, color config values and one monthly budget,
 * each from its own array key. Missing arrays and non-object slots are replaced by empty JSON
 * objects, so no step fails on absent data; numeric fields then take optInt's 0 or optDouble's
 * NaN.
 */
package app.account.model;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONObject;

import checks.Preconditions;

public final class BillingBudget {
   public ArrayList<ColorConfig> colorConfigs;
   public ArrayList<BudgetBillData> budgetBillData;
   /**
    * Stays null unless the monthly budget array has at least one entry.
    */
   public MonthlyBudget monthlyBudget;

   @NotNull
   public static final BillingBudget fromJson(@NotNull JSONObject json) {
      BillingBudget instance = new BillingBudget();
      JSONArray arr = json.optJSONArray("_BillingGetMyBudgetBillData");
      if (arr == null) {
         arr = new JSONArray();
      }

      instance.budgetBillData = new ArrayList<>(arr.length());
      int index = 0;

      for(int count = arr.length(); index < count; ++index) {
         ArrayList<BudgetBillData> billDataList = instance.budgetBillData;
         Preconditions.checkNotNull(billDataList);
         JSONObject item = arr.optJSONObject(index);
         BudgetBillData billData = new BudgetBillData();
         JSONObject itemJson = item;
         if (item == null) {
            itemJson = new JSONObject();
         }

         // A missing MOD or YOD reads as 0, and a missing double as NaN, so any comparison against
         // a missing CurrentConsumed is false.
         billData.mod = itemJson.optInt("MOD");
         billData.yod = itemJson.optInt("YOD");
         billData.currentConsumed = itemJson.optDouble("CurrentConsumed");
         billData.monthlyBudget = itemJson.optDouble("MonthlyBudget");
         billData.zipConsumed = itemJson.optDouble("ZipConsumed");
         billDataList.add(billData);
      }

      arr = json.optJSONArray("_GetColorCode");
      if (arr == null) {
         arr = new JSONArray();
      }

      instance.colorConfigs = new ArrayList<>(arr.length());
      index = 0;

      for(int count = arr.length(); index < count; ++index) {
         ArrayList<ColorConfig> configs = instance.colorConfigs;
         Preconditions.checkNotNull(configs);
         JSONObject item = arr.optJSONObject(index);
         ColorConfig config = new ColorConfig();
         JSONObject itemJson = item;
         if (item == null) {
            itemJson = new JSONObject();
         }

         itemJson.optInt("ConfigID");
         itemJson.optString("ModuleName");
         itemJson.optString("ConfigOption");
         // ColorConfig keeps ConfigValue; a missing key stores "".
         config.value = itemJson.optString("ConfigValue");
         configs.add(config);
      }

      arr = json.optJSONArray("_BillingGetMyBudgetBillMonthlybudgetData");
      if (arr == null) {
         arr = new JSONArray();
      }

      int budgetIndex = 0;

      // Each entry overwrites instance.monthlyBudget, so only the last is kept: budgets 100 and
      // 150 leave monthlyBudget.monthlyBudget at 150.
      for(int count = arr.length(); budgetIndex < count; ++budgetIndex) {
         JSONObject budget = arr.optJSONObject(budgetIndex);
         MonthlyBudget monthlyBudget = new MonthlyBudget();
         JSONObject json2 = budget;
         if (budget == null) {
            json2 = new JSONObject();
         }

         monthlyBudget.monthlyBudget = json2.optDouble("Monthlybudget");
         json2.optBoolean("Notify");
         json2.optString("NotifyText");
         instance.monthlyBudget = monthlyBudget;
      }

      return instance;
   }
}

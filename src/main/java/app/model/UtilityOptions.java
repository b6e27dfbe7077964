/*
 * Parses the option lists for a utility form out of a backend reply shaped like {"Data":[{...}]}.
 * Only the first element of Data is read. Five named arrays in it are walked in turn, and each
 * element becomes one entry in the matching list, in array order. Providers, household sizes, bill
 * ranges and income ranges keep their ID, while occupancy types are stored as SavingPlan objects
 * with the type text in saving. Without a Data array the result holds five empty lists.
 */
package app.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.utility.UtilityProvider;

/**
 * Utility-related option lists
 * 
 * Data sources:
 * - providers: Available utility providers
 * - householdSizes: Household size categories
 * - occupancies: Occupancy type options
 * - incomeRanges: Income bracket definitions
 * - monthlyBills: Monthly bill range options
 */
public final class UtilityOptions {
    
    /**
     * All five lists are created with the object, so fromJson and callers can append to them
     * without a null check.
     */
    public ArrayList<UtilityProvider> providers = new ArrayList<>();
    
    public ArrayList<HouseholdSizeOption> householdSizes = new ArrayList<>();
    
    public ArrayList<SavingPlan> occupancies = new ArrayList<>();
    
    public ArrayList<IncomeRangeOption> incomeRanges = new ArrayList<>();
    
    public ArrayList<MonthlyBillOption> monthlyBills = new ArrayList<>();
    
    /**
     * Parses utility options from backend JSON response
     * 
     * Expected structure: {"Data":[{ ... }]}
     * 
     * @param jsonObject Root JSON object from backend
     * @return Parsed utility options
     * @throws JSONException if JSON structure is invalid
     */
    public static final UtilityOptions fromJson(JSONObject jsonObject) throws JSONException {
        UtilityOptions options = new UtilityOptions();
        
        // Parse Data array
        JSONArray dataArray = jsonObject.optJSONArray("Data");
        if (dataArray != null) {
            // Every sub-array is read from this single object, and each key is looked up without a
            // presence check, so all five are expected to be there as arrays.
            JSONObject dataObj = dataArray.optJSONObject(0);
            
            /*
             * Parse utility providers
             */
            int providersCount = dataObj.optJSONArray("oUtilityProviders").length();
            for (int i = 0; i < providersCount; i++) {
                // getJSONObject throws JSONException for an element that is not an object; the
                // exception leaves fromJson and the partly filled result is dropped.
                JSONObject json = dataObj.optJSONArray("oUtilityProviders").getJSONObject(i);
                UtilityProvider provider = new UtilityProvider();
                // optString returns "" for a missing key, so an entry that lacks a name or ID is
                // still added, with empty text.
                provider.name = json.optString("UtilityProviderName");
                provider.id = json.optString("ID");
                ArrayList<UtilityProvider> list = options.providers;
                if (list != null) list.add(provider);
            }
            
            /*
             * Parse household size options
             */
            int householdCount = dataObj.optJSONArray("oHouseHoldSizeList").length();
            for (int i = 0; i < householdCount; i++) {
                JSONObject json1 = dataObj.optJSONArray("oHouseHoldSizeList").getJSONObject(i);
                HouseholdSizeOption hsOption = new HouseholdSizeOption();
                hsOption.householdSize = json1.optString("HouseholdSize");
                hsOption.id = json1.optString("ID");
                ArrayList<HouseholdSizeOption> list1 = options.householdSizes;
                if (list1 != null) list1.add(hsOption);
            }
            
            /*
             * Parse occupancy options
             */
            int occupancyCount = dataObj.optJSONArray("oOccupancyList").length();
            for (int i = 0; i < occupancyCount; i++) {
                JSONObject json2 = dataObj.optJSONArray("oOccupancyList").getJSONObject(i);
                // Occupancy entries reuse SavingPlan: the OccupancyType text goes into saving, and
                // no ID is kept on the object.
                SavingPlan occupancy = new SavingPlan();
                occupancy.saving = json2.optString("OccupancyType");
                json2.optString("ID");
                ArrayList<SavingPlan> list2 = options.occupancies;
                if (list2 != null) list2.add(occupancy);
            }
            
            /*
             * Parse monthly energy bill ranges
             */
            int billCount = dataObj.optJSONArray("oMonthlyEnergyBills").length();
            for (int i = 0; i < billCount; i++) {
                JSONObject json3 = dataObj.optJSONArray("oMonthlyEnergyBills").getJSONObject(i);
                MonthlyBillOption billOption = new MonthlyBillOption();
                billOption.monthlyEnergyBill = json3.optString("TypicalMonthlyEnergyBills");
                billOption.id = json3.optString("ID");
                ArrayList<MonthlyBillOption> list3 = options.monthlyBills;
                if (list3 != null) list3.add(billOption);
            }
            
            /*
             * Parse income range brackets
             */
            int incomeCount = dataObj.optJSONArray("oIncomeRangeList").length();
            for (int i = 0; i < incomeCount; i++) {
                JSONObject json4 = dataObj.optJSONArray("oIncomeRangeList").getJSONObject(i);
                IncomeRangeOption incomeOption = new IncomeRangeOption();
                // Of the keys read for each bracket, only IncomeRange and ID are stored on the
                // IncomeRangeOption.
                incomeOption.incomeRange = json4.optString("IncomeRange");
                json4.optString("RangeFromValue");
                json4.optString("RangeToValue");
                json4.optString("LIHEAP");
                json4.optString("CARE");
                incomeOption.id = json4.optString("ID");
                ArrayList<IncomeRangeOption> list4 = options.incomeRanges;
                if (list4 != null) list4.add(incomeOption);
            }
        }
        
        // The lists are filled in the order providers, household sizes, occupancies, bills and
        // incomes, but each list depends only on its own array.
        return options;
    }
}

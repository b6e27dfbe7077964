/*
 * Turns a backend JSON reply into a list of BudgetItem rows plus one SavingPlan. fromJson reads
 * the optional "Table" array into items, one BudgetItem per element in array order. It takes the
 * saving value from the first element of the optional "Table1" array. Both fields are created by
 * the instance initializer before fromJson runs, so items is never null when the loop appends to
 * it, and a reply with neither key still yields an empty list and a fresh SavingPlan.
 */
package app.model;

import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Budget data container
 * 
 * Contains:
 * - Saving plan details
 * - List of budget items with individual records
 */
public final class BudgetData {
    
    /**
     * fromJson replaces this with its own SavingPlan, so the one made in the initializer only
     * stays on objects built directly with new.
     */
    public SavingPlan saving;
    
    /**
     * Filled by fromJson in the order of the "Table" array, and each item's rowNumber is its
     * 1-based position: the third element, i = 2, gets rowNumber 3.
     */
    public ArrayList<BudgetItem> items;
    
    /**
     * Parses budget data from backend JSON
     * 
     * Expected structure: 
     * - "Table" array for budget items
     * - "Table1" array for saving plan info
     * 
     * @param jsonObject Root JSON object from backend
     * @return Parsed budget data
     * @throws JSONException if JSON structure is invalid
     */
    public static final BudgetData fromJson(JSONObject jsonObject) throws JSONException {
        BudgetData data = new BudgetData();
        
        // Both arrays stay null when their key is absent, and optJSONArray also gives null when
        // the key holds something other than an array; the later checks treat null and empty
        // alike.
        JSONArray table = null;
        JSONArray table1 = null;
        
        if (jsonObject.has("Table")) {
            table = jsonObject.optJSONArray("Table");
        }
        
        if (jsonObject.has("Table1")) {
            table1 = jsonObject.optJSONArray("Table1");
        }
        
        /*
         * Process budget items array
         */
        if (table != null && table.length() > 0) {
            int count = table.length();
            
            for (int i = 0; i < count; i++) {
                ArrayList<BudgetItem> list = data.items;
                if (list != null) {
                    // getJSONObject sits outside the try, so an element that is not a JSON object
                    // throws JSONException out of fromJson and ends the whole parse.
                    JSONObject jsonObject1 = table.getJSONObject(i);
                    
                    // Each row starts from a BudgetItem built with null arguments, and the keys
                    // below are then copied onto it one by one.
                    BudgetItem item = new BudgetItem(null, null, null, null, 
                            null, null, null, null, null, null, 
                            null, null, 0, false, 16383);
                    
                    // An exception while copying fields is printed and swallowed, and the item is
                    // still added with whatever was set before it.
                    try {
                        /*
                         * Parse budget item fields
                         */
                        if (jsonObject1.optString("CategoryName").toString() != null) {
                            item.name = jsonObject1.optString("CategoryName");
                        }
                        
                        if (jsonObject1.optString("Description").toString() != null) {
                            item.description = jsonObject1.optString("Description");
                        }
                        
                        if (jsonObject1.optString("ImageUrl").toString() != null) {
                            item.fileName = jsonObject1.optString("ImageUrl");
                        }
                        
                        if (jsonObject1.optString("PromotionId").toString() != null) {
                            item.efficiencyId = jsonObject1.optString("PromotionId");
                        }
                        
                        if (jsonObject1.optString("Title").toString() != null) {
                            item.title = jsonObject1.optString("Title");
                        }
                        
                        if (jsonObject1.optString("AddedCount").toString() != null) {
                            item.enrollCount = jsonObject1.optString("AddedCount");
                        }
                        
                        if (jsonObject1.optString("SavingValue").toString() != null) {
                            item.amount = jsonObject1.optString("SavingValue");
                        }
                        
                        if (jsonObject1.optString("AccountNumber").toString() != null) {
                            item.accountNumber = jsonObject1.optString("AccountNumber");
                        }
                        
                        if (jsonObject1.optString("LikeCount").toString() != null) {
                            item.likeCount = jsonObject1.optString("LikeCount");
                        }
                        
                        if (jsonObject1.optString("ShareCount").toString() != null) {
                            item.shareCount = jsonObject1.optString("ShareCount");
                        }
                        
                        if (jsonObject1.optString("PromotionLike").toString() != null) {
                            item.liked = jsonObject1.optString("PromotionLike");
                        }
                        
                        if (jsonObject1.optString("Views").toString() != null) {
                            item.viewCount = jsonObject1.optString("Views");
                        }
                        
                        // Assign row number
                        item.rowNumber = i + 1;
                        
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    
                    // The item is added even when the try failed, so on return items holds one
                    // entry per element of "Table".
                    list.add(item);
                }
            }
        }
        
        /*
         * Parse saving plan information
         */
        SavingPlan savingPlan = new SavingPlan(null, null, 3);
        
        // Only the first element of "Table1" is read, and any further elements are passed over.
        if (table1 != null && table1.length() > 0) {
            // TextUtils.isEmpty treats null and "" alike, so saving keeps its constructor value
            // unless the key carries non-empty text.
            if (!TextUtils.isEmpty(table1.getJSONObject(0).optString("Saving"))) {
                String savingValue = table1.getJSONObject(0).optString("Saving").toString();
                savingPlan.saving = savingValue;
            }
            
            if (!TextUtils.isEmpty(table1.getJSONObject(0).optString("PeriodFrom"))) {
                table1.getJSONObject(0).optString("PeriodFrom").toString();
            }
        }
        
        // The local SavingPlan replaces the initializer's one on every call, whether or not
        // "Table1" was present.
        data.saving = savingPlan;
        return data;
    }
    
    {
        // The instance initializer runs before any constructor body, so both fields exist on every
        // BudgetData, including the one fromJson creates.
        saving = new SavingPlan(null, null, 3);
        items = new ArrayList<>();
    }
}

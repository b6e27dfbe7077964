/*
 * Parses a usage response in which each section is itself a JSON array encoded as a string, so
 * each present section is decoded with new JSONArray, and malformed text throws JSONException out
 * of parseUsageData. The first header element supplies soFar, expectedUsage, myBudget and skey.
 * Each of the four comparison sections becomes a list of MonthlyUsage, and allItems then joins
 * them in an order that depends on how many are non-empty. Lists start empty and are replaced only
 * when their section has at least one element, so callers never see null lists.
 */
package app.usage;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.common.ViewUtilsKt;

public final class UsageData {

    /**
     * Header totals stay at 0.0 when the header is absent or empty.
     */
    public double soFar;
    public double expectedUsage;
    public double myBudget;

    /**
     * Header key, trimmed; stays empty when the header is missing.
     */
    public String skey = "";

    public ArrayList<MonthlyUsage> compareMeCurrent = new ArrayList<>();

    public ArrayList<MonthlyUsage> compareMePrevious = new ArrayList<>();

    public ArrayList<MonthlyUsage> compareMeZip = new ArrayList<>();

    public ArrayList<MonthlyUsage> compareMeUtility = new ArrayList<>();

    /**
     * The four comparison lists joined; it holds the same MonthlyUsage objects, not copies, so
     * changing an item changes it in its source list too.
     */
    public ArrayList<MonthlyUsage> allItems = new ArrayList<>();

    /**
     * Expects a non-null object; each section key is read with optString, so an absent key behaves
     * like an empty section.
     */
    public static final UsageData parseUsageData(JSONObject jsonObject) throws JSONException {
        UsageData usageData = new UsageData();
        String headerValue = jsonObject.optString("GetHeaderValue");
        // Only text accepted by ViewUtilsKt.hasValue is decoded; otherwise the header fields keep
        // their defaults.
        if (ViewUtilsKt.hasValue(headerValue)) {
            JSONArray headerArray = new JSONArray(headerValue);
            if (headerArray.length() > 0) {
                // Only element 0 is read; further header elements are ignored, and a non-object
                // element leaves the defaults in place.
                JSONObject header = headerArray.optJSONObject(0);
                if (header != null) {
                    usageData.soFar = ViewUtilsKt.toDoubleOrDefault(header.optString("SoFar"), 0.0);
                    ViewUtilsKt.trimToEmpty(header.optString("SoFarColorCode"));
                    ViewUtilsKt.toDoubleOrDefault(ViewUtilsKt.trimToEmpty(header.optString("PeakLoad")), 0.0);
                    ViewUtilsKt.trimToEmpty(header.optString("PeakLoadColorCode"));
                    header.optInt("UpToDecimalPlaces", 2);
                    ViewUtilsKt.toDoubleOrDefault(ViewUtilsKt.trimToEmpty(header.optString("LoadFactor")), 0.0);
                    ViewUtilsKt.trimToEmpty(header.optString("LoadFactorColorCode"));
                    usageData.expectedUsage = ViewUtilsKt.toDoubleOrDefault(header.optString("ExpectedUsage"), 0.0);
                    ViewUtilsKt.trimToEmpty(header.optString("ExpectedUsageColorCode"));
                    ViewUtilsKt.trimToEmpty(header.optString("UsageDate"));
                    usageData.myBudget = ViewUtilsKt.toDoubleOrDefault(header.optString("MyBudget"), 0.0);
                    ViewUtilsKt.trimToEmpty(header.optString("AccountNumber"));
                    usageData.skey = ViewUtilsKt.trimToEmpty(header.optString("Skey"));
                }
            }
        }
        String currentValue = jsonObject.optString("GetCompareMeCurrent");
        if (ViewUtilsKt.hasValue(currentValue)) {
            JSONArray array = new JSONArray(currentValue);
            // An empty array leaves compareMeCurrent as its initial empty list rather than
            // replacing it.
            if (array.length() > 0) {
                ArrayList<MonthlyUsage> list = new ArrayList<>();
                int length = array.length();
                for (int i = 0; i < length; i++) {
                    JSONObject item = array.optJSONObject(i);
                    // Non-object elements are skipped, so the list can be shorter than the array.
                    if (item != null) {
                        MonthlyUsage monthlyUsage = new MonthlyUsage();
                        // MOD goes to monthName, which formatMonthYear later treats as a numeric
                        // month, and YOD goes to monthAbbrev.
                        monthlyUsage.monthName = item.optString("MOD");
                        monthlyUsage.monthAbbrev = item.optString("YOD");
                        monthlyUsage.usageAmount = ViewUtilsKt.toDoubleOrDefault(ViewUtilsKt.trimToEmpty(item.optString("Consumed")), 0.0);
                        monthlyUsage.unit = item.optString("Type");
                        monthlyUsage.colorCode = item.optString("ColorCode");
                        // optDouble with no default returns NaN when AllocationValue is missing or
                        // not numeric, so billedAmount can be NaN and must be checked before
                        // arithmetic or display.
                        monthlyUsage.billedAmount = item.optDouble("AllocationValue");
                        item.optString("AllocationColorCode");
                        list.add(monthlyUsage);
                    }
                }
                usageData.compareMeCurrent = list;
            }
        }
        // Decoded the same way as GetCompareMeCurrent; any change to the field mapping must be
        // repeated in all four loops.
        String previousValue = jsonObject.optString("GetCompareMePrevious");
        if (ViewUtilsKt.hasValue(previousValue)) {
            JSONArray array = new JSONArray(previousValue);
            if (array.length() > 0) {
                ArrayList<MonthlyUsage> list = new ArrayList<>();
                int length = array.length();
                for (int i = 0; i < length; i++) {
                    JSONObject item = array.optJSONObject(i);
                    if (item != null) {
                        MonthlyUsage monthlyUsage = new MonthlyUsage();
                        monthlyUsage.monthName = item.optString("MOD");
                        monthlyUsage.monthAbbrev = item.optString("YOD");
                        monthlyUsage.usageAmount = ViewUtilsKt.toDoubleOrDefault(ViewUtilsKt.trimToEmpty(item.optString("Consumed")), 0.0);
                        monthlyUsage.unit = item.optString("Type");
                        monthlyUsage.colorCode = item.optString("ColorCode");
                        monthlyUsage.billedAmount = item.optDouble("AllocationValue");
                        item.optString("AllocationColorCode");
                        list.add(monthlyUsage);
                    }
                }
                usageData.compareMePrevious = list;
            }
        }
        String zipValue = jsonObject.optString("GetCompareMeZip");
        if (ViewUtilsKt.hasValue(zipValue)) {
            JSONArray array = new JSONArray(zipValue);
            if (array.length() > 0) {
                ArrayList<MonthlyUsage> list = new ArrayList<>();
                int length = array.length();
                for (int i = 0; i < length; i++) {
                    JSONObject item = array.optJSONObject(i);
                    if (item != null) {
                        MonthlyUsage monthlyUsage = new MonthlyUsage();
                        monthlyUsage.monthName = item.optString("MOD");
                        monthlyUsage.monthAbbrev = item.optString("YOD");
                        monthlyUsage.usageAmount = ViewUtilsKt.toDoubleOrDefault(ViewUtilsKt.trimToEmpty(item.optString("Consumed")), 0.0);
                        monthlyUsage.unit = item.optString("Type");
                        monthlyUsage.colorCode = item.optString("ColorCode");
                        monthlyUsage.billedAmount = item.optDouble("AllocationValue");
                        item.optString("AllocationColorCode");
                        list.add(monthlyUsage);
                    }
                }
                usageData.compareMeZip = list;
            }
        }
        String utilityValue = jsonObject.optString("GetCompareMeUtility");
        if (ViewUtilsKt.hasValue(utilityValue)) {
            JSONArray array = new JSONArray(utilityValue);
            if (array.length() > 0) {
                ArrayList<MonthlyUsage> list = new ArrayList<>();
                int length = array.length();
                for (int i = 0; i < length; i++) {
                    JSONObject item = array.optJSONObject(i);
                    if (item != null) {
                        MonthlyUsage monthlyUsage = new MonthlyUsage();
                        monthlyUsage.monthName = item.optString("MOD");
                        monthlyUsage.monthAbbrev = item.optString("YOD");
                        monthlyUsage.usageAmount = ViewUtilsKt.toDoubleOrDefault(ViewUtilsKt.trimToEmpty(item.optString("Consumed")), 0.0);
                        monthlyUsage.unit = item.optString("Type");
                        monthlyUsage.colorCode = item.optString("ColorCode");
                        monthlyUsage.billedAmount = item.optDouble("AllocationValue");
                        item.optString("AllocationColorCode");
                        list.add(monthlyUsage);
                    }
                }
                usageData.compareMeUtility = list;
            }
        }
        // Sum of the four sizes, so the merged list is allocated once without growing.
        int capacity = usageData.compareMeCurrent.size() + usageData.compareMePrevious.size()
                + usageData.compareMeUtility.size() + usageData.compareMeZip.size();
        usageData.allItems = new ArrayList<>(capacity);
        // Counts non-empty sections, from 0 to 4, to choose the merge order below.
        int nonEmptyCount = usageData.compareMeCurrent.isEmpty() ? 0 : 1;
        if (!usageData.compareMePrevious.isEmpty()) {
            nonEmptyCount++;
        }
        if (!usageData.compareMeZip.isEmpty()) {
            nonEmptyCount++;
        }
        if (!usageData.compareMeUtility.isEmpty()) {
            nonEmptyCount++;
        }
        // With more than two non-empty comparisons the current data follows the previous one,
        // otherwise it goes last
        if (nonEmptyCount > 2) {
            // Example: with current, previous and zip filled and utility empty the count is 3,
            // giving previous, current, zip; with only current and zip filled the count is 2,
            // giving zip then current.
            usageData.allItems.addAll(usageData.compareMePrevious);
            usageData.allItems.addAll(usageData.compareMeCurrent);
            usageData.allItems.addAll(usageData.compareMeZip);
            usageData.allItems.addAll(usageData.compareMeUtility);
        } else {
            usageData.allItems.addAll(usageData.compareMePrevious);
            usageData.allItems.addAll(usageData.compareMeZip);
            usageData.allItems.addAll(usageData.compareMeUtility);
            usageData.allItems.addAll(usageData.compareMeCurrent);
        }
        return usageData;
    }

    /**
     * True only when all four comparison lists are empty, which after parsing is also exactly when
     * allItems is empty.
     */
    public final boolean isCompareEmpty() {
        return this.compareMeCurrent.isEmpty() && this.compareMePrevious.isEmpty() && this.compareMeUtility.isEmpty() && this.compareMeZip.isEmpty();
    }

    /**
     * Tests skey with ViewUtilsKt.hasValue, the same check used on the encoded sections.
     */
    public final boolean hasSkey() {
        return ViewUtilsKt.hasValue(this.skey);
    }
}

/*
 * Parses a campaign response into totals and two chart series, expected and actual usage. fromJson
 * reads dates from the nested Table1 object and numeric totals from root keys. It then decodes the
 * Expected and Actual values, which are JSON arrays encoded as strings, into SourceData entries
 * tagged with their series name. When exactly one series ends up empty, that series gets a single
 * blank entry. allUsages finally holds the actual entries followed by the expected ones.
 */
package app.usage;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.common.ViewUtilsKt;

/**
 * Data class representing campaign information
 */
public final class CampaignSummary {
    public String fromDate;
    public String toDate;
    public int count;
    public double totalSaving;
    public double totalExpected;
    public double totalActualUsage;
    /**
     * Each series list starts empty and is replaced only when its JSON array has at least one
     * element.
     */
    public ArrayList<SourceData> expectedUsages = new ArrayList<>();
    public ArrayList<SourceData> actualUsages = new ArrayList<>();
    public ArrayList<SourceData> allUsages = new ArrayList<>();

    /**
     * Dates start as empty strings so they are non-null even if fromJson is never called.
     */
    public CampaignSummary() {
        fromDate = "";
        toDate = "";
    }

    /**
     * Creates instance of CampaignSummary from a JSONObject
     *
     * @param json JSONObject containing campaign data
     * @return CampaignSummary instance
     */
    public static CampaignSummary fromJson(JSONObject json) throws JSONException {
        CampaignSummary campaignSummary = new CampaignSummary();

        // Parse campaign basic info from Table1
        JSONObject campaignInfo = json.optJSONObject("Table1");
        // A missing Table1 becomes an empty object, so the optString lookups below return defaults
        // instead of failing.
        if (campaignInfo == null) {
            campaignInfo = new JSONObject();
        }
        campaignSummary.fromDate = ViewUtilsKt.trimToEmpty(campaignInfo.optString("FromDate"));
        campaignSummary.toDate = ViewUtilsKt.trimToEmpty(campaignInfo.optString("ToDate"));
        ViewUtilsKt.trimToEmpty(campaignInfo.optString("CampaignName"));

        // Parse root level values
        campaignSummary.count = json.optInt("NumberOfEventParticipated", 0);
        // Each total is trimmed, then parsed with 0.0 passed as the fallback; the same pattern
        // repeats for expected and actual totals.
        campaignSummary.totalSaving = ViewUtilsKt.parseDoubleOrDefault(ViewUtilsKt.trimToEmpty(json.optString("TotalSaving")), 0.0D);
        campaignSummary.totalExpected = ViewUtilsKt.parseDoubleOrDefault(ViewUtilsKt.trimToEmpty(json.optString("TotalExpected")), 0.0D);
        campaignSummary.totalActualUsage = ViewUtilsKt.parseDoubleOrDefault(ViewUtilsKt.trimToEmpty(json.optString("TotalActualUsage")), 0.0D);

        // Parse Expected data
        String expectedString = json.optString("Expected");
        // The value is text that must itself be a JSON array; new JSONArray throws JSONException
        // on malformed text, and that exception leaves fromJson.
        if (ViewUtilsKt.hasValue(expectedString)) {
            JSONArray expectedArray = new JSONArray(expectedString);
            if (expectedArray.length() > 0) {
                ArrayList<SourceData> expectedList = new ArrayList<>();
                int size = expectedArray.length();
                for (int i = 0; i < size; i++) {
                    JSONObject jsonObject = expectedArray.optJSONObject(i);
                    // Elements that are not objects are skipped, so the list can be shorter than
                    // the array.
                    if (jsonObject != null) {
                        SourceData data = new SourceData();
                        data.usageDate = jsonObject.optString("UsageDate");
                        jsonObject.optString("Label");
                        // TotalUsages is kept as a string and becomes "0" when the key is absent.
                        data.totalUsages = jsonObject.optString("TotalUsages", "0");
                        data.color = ViewUtilsKt.trimToEmpty(jsonObject.optString("color"));
                        data.seriesName = "Expected";
                        expectedList.add(data);
                    }
                }
                // Reached only for a non-empty array; an empty array keeps the initial empty list.
                campaignSummary.expectedUsages = expectedList;
            }
        }

        // Parse Actual data
        String actualString = json.optString("Actual");
        if (ViewUtilsKt.hasValue(actualString)) {
            JSONArray actualArray = new JSONArray(actualString);
            if (actualArray.length() > 0) {
                ArrayList<SourceData> actualList = new ArrayList<>();
                int size = actualArray.length();
                for (int i = 0; i < size; i++) {
                    JSONObject jsonObject = actualArray.optJSONObject(i);
                    if (jsonObject != null) {
                        SourceData data = new SourceData();
                        data.usageDate = jsonObject.optString("UsageDate");
                        jsonObject.optString("Label");
                        data.totalUsages = jsonObject.optString("TotalUsages", "0");
                        data.color = ViewUtilsKt.trimToEmpty(jsonObject.optString("color"));
                        data.seriesName = "Actual";
                        actualList.add(data);
                    }
                }
               campaignSummary.actualUsages = actualList;
            }
        }

        // When only one of the series has data, give the other an empty placeholder item
        if (campaignSummary.actualUsages.isEmpty() ^ campaignSummary.expectedUsages.isEmpty()) {
            if (campaignSummary.actualUsages.isEmpty()) {
                ArrayList<SourceData> actualList = campaignSummary.actualUsages;
                // An empty object makes every optString return its default, so the placeholder has
                // an empty usageDate and totalUsages "0".
                JSONObject jsonObject = new JSONObject();
                SourceData data = new SourceData();
                data.usageDate = jsonObject.optString("UsageDate");
                jsonObject.optString("Label");
                data.totalUsages = jsonObject.optString("TotalUsages", "0");
                data.color = ViewUtilsKt.trimToEmpty(jsonObject.optString("color"));
                data.seriesName = "Actual";
                actualList.add(data);
            } else if (campaignSummary.expectedUsages.isEmpty()) {
                ArrayList<SourceData> expectedList = campaignSummary.expectedUsages;
                JSONObject jsonObject = new JSONObject();
                SourceData data = new SourceData();
                data.usageDate = jsonObject.optString("UsageDate");
                jsonObject.optString("Label");
                data.totalUsages = jsonObject.optString("TotalUsages", "0");
                data.color = ViewUtilsKt.trimToEmpty(jsonObject.optString("color"));
                data.seriesName = "Expected";
                expectedList.add(data);
            }
        }
        // allUsages is appended to, not cleared, and actual entries come before expected ones.
        campaignSummary.allUsages.addAll(campaignSummary.actualUsages);
        campaignSummary.allUsages.addAll(campaignSummary.expectedUsages);
        return campaignSummary;
    }
}

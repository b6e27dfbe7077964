/*
 * Parses an energy report response into two lists: monthly ranks from the first result set and
 * area comparisons from the second. Each call replaces both lists with new ones, then fills them
 * in array order with one object per JSON entry. Every field is copied as a string with optString,
 * so missing keys become empty strings. Both result-set keys must hold arrays, since their length
 * is read directly.
 */
package app.model;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class EnergyReport {

    public ArrayList<ComparisonData.MonthlyRank> listRank;
    public ArrayList<ComparisonData.AreaComparison> listAreaComp;

    /**
     * Returns this object, so the call can be chained after construction. The one ComparisonData
     * instance only serves as the outer object for the inner-class entries.
     */
    public final EnergyReport _parseJson(JSONObject jsonObject) throws JSONException {
        ComparisonData comparisonData = new ComparisonData();
        this.listRank = new ArrayList<>();
        this.listAreaComp = new ArrayList<>();
        // An empty array skips the loop and leaves an empty, non-null list.
        if (jsonObject.optJSONArray("listEnergyReportResultsetOne").length() > 0) {
            int length = jsonObject.optJSONArray("listEnergyReportResultsetOne").length();
            for (int i = 0; i < length; i++) {
                ArrayList<ComparisonData.MonthlyRank> listRank = this.listRank;
                if (listRank != null) {
                    JSONObject jObject =
                        jsonObject.optJSONArray("listEnergyReportResultsetOne").getJSONObject(i);
                    // Each row becomes a MonthlyRank bound to the shared ComparisonData instance,
                    // holding rank number, difference, month and year.
                    ComparisonData.MonthlyRank monthlyRank = comparisonData.new MonthlyRank();
                    monthlyRank.setRankNo(jObject.optString("RankNo"));
                    monthlyRank.setDifference(jObject.optString("Difference"));
                    monthlyRank.setMonth(jObject.optString("Month"));
                    monthlyRank.setYear(jObject.optString("Year"));
                    listRank.add(monthlyRank);
                }
            }
        }
        if (jsonObject.optJSONArray("listEnergyReportResultsetTwo").length() > 0) {
            int length = jsonObject.optJSONArray("listEnergyReportResultsetTwo").length();
            for (int i = 0; i < length; i++) {
                ArrayList<ComparisonData.AreaComparison> listAreaComp = this.listAreaComp;
                if (listAreaComp != null) {
                    JSONObject jObject1 =
                        jsonObject.optJSONArray("listEnergyReportResultsetTwo").getJSONObject(i);
                    ComparisonData.AreaComparison areaComparison = comparisonData.new AreaComparison();
                    areaComparison.setMonthYear(jObject1.optString("MonthYear"));
                    areaComparison.setAreaDefined(jObject1.optString("AreaDefined"));
                    areaComparison.setTotalHomes(jObject1.optString("TotalHomes"));
                    areaComparison.setAboveMeHomes(jObject1.optString("AboveMeHomes"));
                    areaComparison.setBelowMeHomes(jObject1.optString("BelowMeHomes"));
                    areaComparison.setAboveMe(jObject1.optString("AboveMe"));
                    areaComparison.setBelowMe(jObject1.optString("BelowMe"));
                    areaComparison.setMyDifference(jObject1.optString("MyDifference"));
                    listAreaComp.add(areaComparison);
                }
            }
        }
        return this;
    }
}

/*
 * Turns one usage response into a summary. The response holds several keys whose values are JSON
 * arrays written as text. parse reads the first element of most of these arrays, but turns every
 * element of objUsageGenerationResultSetTwo into a UsageRecord. Whenever records exist, it fills
 * in the average if none came, recomputes the highest value, and colors each record low, mid or
 * high against that average. Malformed array text makes new JSONArray throw a JSONException, which
 * parse passes on to its caller.
 */
package app.usage;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.common.DateUtils;
import app.common.ViewUtilsKt;
import app.observers.JsonUtils;

public final class UsageSummary {
    public String countryName = "";
    public double estimatedNextBill;
    public double averageThisCharges;
    public double averageThisValue;
    public double highestThisCharges;
    public double highestThisValue;
    public int decimalPlaces = 2;
    public double expectedUsage;
    public double soFar;
    public double soFarThisMonthCharges;
    public String peakLoadColor = "";
    public String averageColor = "";
    public String highestColor = "";

    /**
     * These four come from the first element of listUsageColor and stay empty when it is absent;
     * parse then copies them onto each record.
     */
    public String lowColor = "";
    public String highColor = "";
    public String midColor = "";
    public String solarGenerationColor = "";

    public String cityName = "";
    public String stateName = "";
    public String fromDate = "";
    public String toDate = "";
    public String zipCode = "";
    public String periodToDate = "";
    public String firstUsageDate = "";
    public String lastUsageDate = "";
    public String firstMonthLabel = "";
    public String lastMonthLabel = "";
    /**
     * Replaced by parse only when objUsageGenerationResultSetTwo holds at least one element;
     * otherwise it stays this empty list.
     */
    public ArrayList<UsageRecord> usageRecords = new ArrayList<>();

    public static final UsageSummary parse(JSONObject json) throws JSONException {
        UsageSummary summary = new UsageSummary();

        // --- getTentativeData (single object wrapped in array) ---
        String tentativeJson = json.optString("getTentativeData");
        boolean hasTentativeData = ViewUtilsKt.hasValue(tentativeJson);

        if (hasTentativeData) {
            JSONArray tentativeArray = new JSONArray(tentativeJson);
            if (tentativeArray.length() > 0) {
                JSONObject obj = tentativeArray.optJSONObject(0);
                if (obj != null) {
                    ViewUtilsKt.trimToEmpty(obj.optString("SoFar"));
                    ViewUtilsKt.trimToEmpty(obj.optString("ExpectedUsage"));
                    ViewUtilsKt.trimToEmpty(obj.optString("PeakLoad"));
                    ViewUtilsKt.trimToEmpty(obj.optString("LoadFactor"));
                    // The server's average and highest values are read here but may be replaced
                    // later: the average when it is 0.0, and the highest whenever any record is
                    // parsed.
                    summary.averageThisValue = ViewUtilsKt.parseDoubleOrDefault(ViewUtilsKt.trimToEmpty(obj.optString("AverageThisValue")), 0.0);
                    summary.highestThisValue = ViewUtilsKt.parseDoubleOrDefault(ViewUtilsKt.trimToEmpty(obj.optString("HighestThisValue")), 0.0);
                    ViewUtilsKt.trimToEmpty(obj.optString("SoFarColorCode"));
                    ViewUtilsKt.trimToEmpty(obj.optString("ExpectedUsageColorCode"));
                    summary.peakLoadColor = ViewUtilsKt.trimToEmpty(obj.optString("PeakLoadColorCode"));
                    ViewUtilsKt.trimToEmpty(obj.optString("LoadFactorColorCode"));
                    summary.averageColor = ViewUtilsKt.trimToEmpty(obj.optString("AverageColorCode"));
                    summary.highestColor = JsonUtils.getString(obj, "HighestColorCode", "<set-?>");
                    // optInt falls back to 2 both when the key is missing and when its value is
                    // not a number.
                    summary.decimalPlaces = obj.optInt("UpToDecimalPlaces", 2);

                    // Each charge or usage figure below is set only when its text has a value, so
                    // an absent one keeps the field's default of 0.0.
                    if (ViewUtilsKt.hasValue(obj.optString("SoFar"))) {
                        summary.soFar = ViewUtilsKt.parseDoubleOrDefault(obj.optString("SoFar"), 0.0);
                    }
                    if (ViewUtilsKt.hasValue(obj.optString("ExpectedUsage"))) {
                        summary.expectedUsage = ViewUtilsKt.parseDoubleOrDefault(obj.optString("ExpectedUsage"), 0.0);
                    }
                    if (ViewUtilsKt.hasValue(obj.optString("AverageThisCharges"))) {
                        summary.averageThisCharges = ViewUtilsKt.parseDoubleOrDefault(obj.optString("AverageThisCharges"), 0.0);
                    }
                    if (ViewUtilsKt.hasValue(obj.optString("HighestThisCharges"))) {
                        summary.highestThisCharges = ViewUtilsKt.parseDoubleOrDefault(obj.optString("HighestThisCharges"), 0.0);
                    }
                    if (ViewUtilsKt.hasValue(obj.optString("EstimatedNextBill"))) {
                        summary.estimatedNextBill = ViewUtilsKt.parseDoubleOrDefault(obj.optString("EstimatedNextBill"), 0.0);
                    }
                    if (ViewUtilsKt.hasValue(obj.optString("SoFarThisMonthCharges"))) {
                        summary.soFarThisMonthCharges = ViewUtilsKt.parseDoubleOrDefault(obj.optString("SoFarThisMonthCharges"), 0.0);
                    }
                }
            }
        }

        // --- listUsageColor ---
        String colorJson = json.optString("listUsageColor");
        if (ViewUtilsKt.hasValue(colorJson)) {
            JSONArray colorArray = new JSONArray(colorJson);
            if (colorArray.length() > 0) {
                JSONObject colorObj = colorArray.optJSONObject(0);
                if (colorObj != null) {
                    summary.lowColor = colorObj.optString("LowColor");
                    summary.highColor = colorObj.optString("HighColor");
                    summary.midColor = colorObj.optString("MidColor");
                    colorObj.optString("WaterAllocationColor");
                    summary.solarGenerationColor = colorObj.optString("SolarGenerationColor");
                }
            }
        }

        // --- objUsageGenerationResultSetOne ---
        String resultSetOneJson = json.optString("objUsageGenerationResultSetOne");
        if (ViewUtilsKt.hasValue(resultSetOneJson)) {
            JSONArray resultOneArray = new JSONArray(resultSetOneJson);
            if (resultOneArray.length() > 0) {
                JSONObject obj = resultOneArray.optJSONObject(0);
                if (obj != null) {
                    summary.cityName = obj.optString("CityName");
                    summary.stateName = obj.optString("StateName");
                    summary.countryName = obj.optString("CountryName");
                    summary.fromDate = obj.optString("FromDate");
                    summary.toDate = obj.optString("ToDate");
                    summary.zipCode = obj.optString("Zipcode");
                }
            }
        }

        // --- objUsageGenerationResultSetTwo (list) ---
        String resultSetTwoJson = json.optString("objUsageGenerationResultSetTwo");
        ArrayList<Double> usageValues = new ArrayList<>();

        if (ViewUtilsKt.hasValue(resultSetTwoJson)) {
            JSONArray resultTwoArray = new JSONArray(resultSetTwoJson);
            if (resultTwoArray.length() > 0) {
                ArrayList<UsageRecord> records = new ArrayList<>();
                // Elements that are not objects are skipped. The first and last checks use the
                // array position, though, so when element 0 or the last element is skipped, the
                // matching date fields stay empty.
                for (int i = 0; i < resultTwoArray.length(); i++) {
                    JSONObject obj = resultTwoArray.optJSONObject(i);
                    if (obj == null) continue;

                    UsageRecord record = new UsageRecord();
                    record.month = obj.optString("Month");
                    record.year = obj.optString("Year");
                    record.usageDate = obj.optString("UsageDate");
                    boolean isAMI = ViewUtilsKt.parseBooleanOrDefault(obj.optString("IsAMI"), false);
                    record.usageValue = ViewUtilsKt.parseDoubleOrDefault(ViewUtilsKt.trimToEmpty(obj.optString("UsageValue")), 0.0);
                    record.demandValue = JsonUtils.getString(obj, "DemandValue", "<set-?>");
                    record.hourly = JsonUtils.getString(obj, "Hourly", "<set-?>");
                    record.toDate = JsonUtils.getString(obj, "ToDate", "<set-?>");
                    record.usageColorCode = JsonUtils.getString(obj, "UsageColorCode", "<set-?>");
                    ViewUtilsKt.trimToEmpty(obj.optString("WeatherUsageDate"));
                    ViewUtilsKt.trimToEmpty(obj.optString("DemandColorCode"));
                    record.seasonName = ViewUtilsKt.trimToEmpty(obj.optString("SeasonName"));
                    ViewUtilsKt.trimToEmpty(obj.optString("GenerationDate"));
                    // Stored as an absolute value, so a negative generation reading such as -4.5
                    // becomes 4.5.
                    record.generationValue = Math.abs(ViewUtilsKt.parseDoubleOrDefault(ViewUtilsKt.trimToEmpty(obj.optString("GenerationValue")), 0.0));

                    if (i == 0) {
                        summary.firstUsageDate = record.usageDate;
                        // Expects the usage date in MM/dd/yy form and builds a month-and-year
                        // label in MMM yyyy form.
                        summary.firstMonthLabel = DateUtils.INSTANCE.convertDateFormat(record.usageDate, "MM/dd/yy", "MMM yyyy");
                    }

                    if (i == resultTwoArray.length() - 1) {
                        summary.lastUsageDate = record.usageDate;
                        summary.lastMonthLabel = DateUtils.INSTANCE.convertDateFormat(record.usageDate, "MM/dd/yy", "MMM yyyy");
                    }

                    records.add(record);
                    // usageValues grows in step with records, so the average and highest below
                    // cover exactly the parsed records.
                    usageValues.add(record.usageValue);
                }
                summary.usageRecords = records;
            }
        }

        // --- Calculate average (when not given) and highest if usageValues not empty ---
        if (!usageValues.isEmpty()) {
            // A zero average, from a missing or zero AverageThisValue, is replaced by the mean;
            // for values 10, 20 and 30 that is 60 / 3 = 20.
            if (summary.averageThisValue == 0.0) {
                double sum = 0.0;
                for (Double usage : usageValues) {
                    sum += usage;
                }
                summary.averageThisValue = sum / usageValues.size();
            }
            // Replaces the server's HighestThisValue whenever records exist; for 10, 20 and 30 it
            // becomes 30.
            summary.highestThisValue = usageValues.stream()
                    .max(Double::compare)
                    .orElse(0.0);
        }

        // --- Color mapping per usage record ---
        for (UsageRecord record : summary.usageRecords) {
            // Values at or below half the average are low, values up to the average are mid, and
            // values above it are high. With an average of 20, a value of 10 is low (10 <= 10), 20
            // is mid and 30 is high. With an average of 0, a value of 0 counts as low.
            if (record.usageValue <= summary.averageThisValue / 2) {
                record.usageColorCode = summary.lowColor;
            } else if (record.usageValue <= summary.averageThisValue) {
                record.usageColorCode = summary.midColor;
            } else if (record.usageValue > summary.averageThisValue) {
                record.usageColorCode = summary.highColor;
            }
            // Every record gets the same generation color from listUsageColor.
            record.solarGenerationColor = summary.solarGenerationColor;
        }

        // --- Period ToDate ---
        String resultSetThreeJson = json.optString("objUsageGenerationResultSetThree");
        if (ViewUtilsKt.hasValue(resultSetThreeJson)) {
            JSONArray resultThreeArray = new JSONArray(resultSetThreeJson);
            if (resultThreeArray.length() > 0) {
                JSONObject obj = resultThreeArray.optJSONObject(0);
                obj.optString("FromDate");
                // Only the first element's ToDate is kept, as the period end date.
                summary.periodToDate = obj.optString("ToDate");
            }
        }

        return summary;
    }

    // True when at least one record carries a demand value.
    public final boolean hasDemandValues() {
        // demandValue is filled by parse from the DemandValue key, so the result reflects the last
        // parsed response.
        for (UsageRecord record : usageRecords) {
            if (ViewUtilsKt.hasValue(record.demandValue)) {
                return true;
            }
        }
        return false;
    }

}

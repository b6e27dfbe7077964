/*
 * One rate tier parsed from JSON for charting; its chart value comes from the rate text through
 * ViewUtilsKt.toFloatOrDefault, with 0.0F as the fallback argument.
 */
package app.usage;

import org.json.JSONObject;

import app.common.ViewUtilsKt;

public final class RateTier implements ChartData {

    public String currentTime = "";

    public String rate = "";

    public String timeMeridian = "";

    public String colorCode = "";

    public String tierName = "";

    @Override
    public int compareTo(ChartData obj) {
        return 0;
    }

    @Override
    public float getValue() {
        return ViewUtilsKt.toFloatOrDefault(this.rate, 0.0F, 1);
    }

    public static final RateTier parseRateTier(JSONObject jSONObject) {
        // A null object is replaced by an empty one, so every key reads as missing and optString
        // returns an empty string before trimming.
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        RateTier rateTier = new RateTier();
        ViewUtilsKt.trimToEmpty(jSONObject.optString("PlanType"));
        ViewUtilsKt.trimToEmpty(jSONObject.optString("Type"));
        rateTier.currentTime = ViewUtilsKt.trimToEmpty(jSONObject.optString("CurrentTime"));
        rateTier.rate = ViewUtilsKt.trimToEmpty(jSONObject.optString("Rate"));
        rateTier.timeMeridian = ViewUtilsKt.trimToEmpty(jSONObject.optString("TimeMeridian"));
        rateTier.colorCode = ViewUtilsKt.trimToEmpty(jSONObject.optString("colour"));
        rateTier.tierName = ViewUtilsKt.trimToEmpty(jSONObject.optString("TierName"));
        ViewUtilsKt.trimToEmpty(jSONObject.optString("TierFrom"));
        ViewUtilsKt.trimToEmpty(jSONObject.optString("TierTo"));
        return rateTier;
    }
}

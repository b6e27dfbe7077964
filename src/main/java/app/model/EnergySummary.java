/*
 * Builds an account energy summary from a response whose r1 array lists program events. Each r1
 * entry becomes an EventModel in order, copying only the keys that are present; several keys fill
 * more than one field. The account totals and the yearly and monthly savings are read inside the
 * same r1 check. A response without r1 therefore yields a summary with only its defaults: empty
 * strings, an empty program list and freshly made savings objects.
 */
package app.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import common.SavingTotals;
import app.savings.SavingsData;

public final class EnergySummary {
    public String currentYearPassed = "";
    public String totalOptIn = "";
    public String totalOptOut = "";
    /**
     * These defaults stand until the response supplies AccountYearlySaving or
     * AccountMonthlySaving; the parser then swaps in a new object rather than editing these.
     */
    public SavingTotals accountYearlySaving = new SavingTotals(6);
    public SavingsData accountMonthlySaving = new SavingsData(1);
    public List<EventModel> programs = new ArrayList<>();

    public static final EnergySummary fromJson(JSONObject jsonObject) throws JSONException {
        EnergySummary summary = new EnergySummary();
        // optJSONArray gives null when r1 is absent or not an array, which skips all parsing
        // below.
        JSONArray array = jsonObject.optJSONArray("r1");
        if (array != null) {
            int length = array.length();
            for (int i = 0; i < length; i++) {
                EventModel event = new EventModel();
                JSONObject jsobj = array.getJSONObject(i);
                if (jsobj.has("ProgramName")) {
                    // ProgramName is written to both programName and manufacturer in one chained
                    // assignment.
                    event.programName = event.manufacturer = jsobj.optString("ProgramName");
                }
                if (jsobj.has("CampaignUserEventId")) {
                    event.eventId = jsobj.optString("CampaignUserEventId");
                }

                if (jsobj.has("EventDate")) {
                    // EventDate fills eventDate, startDate and model alike.
                    event.eventDate = event.startDate = event.model = jsobj.optString("EventDate");
                }

                if (jsobj.has("CountDown")) {
                    event.countDown = jsobj.optString("CountDown");
                }

                if (jsobj.has("OptStatus")) {
                    event.optStatus = jsobj.optString("OptStatus");
                }

                if (jsobj.has("Duration")) {
                    event.duration = jsobj.optString("Duration");
                }

                if (jsobj.has("EndDate")) {
                    event.endDate = jsobj.optString("EndDate");
                }

                if (jsobj.has("Curtailment")) {
                    // Curtailment likewise fills both curtailment and licensePlateNumber.
                    event.curtailment = event.licensePlateNumber = jsobj.optString("Curtailment");
                }

                // A nested EventSaving object becomes a SavingsData built with 2, holding saved
                // units, saved amount and incentive earned; the values stay strings.
                if (jsobj.has("EventSaving")) {
                    SavingsData saving = new SavingsData(2);
                    saving.setSavedUnits(jsobj.optJSONObject("EventSaving").optString("SavedUnits"));
                    saving.setSavedAmount(jsobj.optJSONObject("EventSaving").optString("SavedAmount"));
                    saving.setIncentiveEarned(jsobj.optJSONObject("EventSaving").optString("IncentiveEarned"));
                    event.eventSaving = saving;
                }
                summary.programs.add(event);
            }
            // Account totals are copied only when their keys exist; otherwise the empty defaults
            // remain.
            if (jsonObject.has("CurrentYearPassed"))
                summary.currentYearPassed = jsonObject.optString("CurrentYearPassed");
            if (jsonObject.has("TotalOptIn"))
                summary.totalOptIn = jsonObject.optString("TotalOptIn");
            if (jsonObject.has("TotalOptOut"))
                summary.totalOptOut = jsonObject.optString("TotalOptOut");
            if (jsonObject.has("AccountYearlySaving")) {
                // getJSONObject throws JSONException if AccountYearlySaving is not an object, and
                // that exception propagates to the caller.
                SavingTotals yearlySaving = new SavingTotals(6);

                yearlySaving.savedUnits =
                    jsonObject.getJSONObject("AccountYearlySaving").optString("SavedUnits");
                yearlySaving.savedAmount =
                    jsonObject.getJSONObject("AccountYearlySaving").optString("SavedAmount");
                yearlySaving.incentiveEarned =
                    jsonObject.getJSONObject("AccountYearlySaving").optString("IncentiveEarned");

                summary.accountYearlySaving = yearlySaving;
            }
            if (jsonObject.has("AccountMonthlySaving")) {
                SavingsData monthlySaving = new SavingsData(1);
                monthlySaving.setSavedUnits(
                    jsonObject.getJSONObject("AccountMonthlySaving").optString("SavedUnits")
                );
                monthlySaving.setSavedAmount(
                    jsonObject.getJSONObject("AccountMonthlySaving").optString("SavedAmount")
                );
                monthlySaving.setIncentiveEarned(
                    jsonObject.getJSONObject("AccountMonthlySaving").optString("IncentiveEarned")
                );
                summary.accountMonthlySaving = monthlySaving;
            }
        }
        return summary;
    }
}

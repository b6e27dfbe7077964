/*
 * Stand-in for the utility's backend (stubs/backend), not part of the app: energy-assistance
 * eligibility. Shapes follow app/model/UtilityOptions (GetAllMastersMob: Data[0] holds
 * oUtilityProviders, oHouseHoldSizeList, oOccupancyList, oMonthlyEnergyBills, oIncomeRangeList) and
 * app/billing/ui/ObserverDispatcher's eligibility answer (objListLIHEAPMessage[0].Status "1" when
 * eligible, RebateProgram).
 *
 * State: data.json's "assistance" object with those five lists; a household size row carries its
 * IncomeLimit, an income range its RangeFromValue / RangeToValue.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class AssistanceHandlers {
    private AssistanceHandlers() {
    }

    static void register(BackendServer server) {
        server.route("/API/UserLogin/GetAllMastersMob", AssistanceHandlers::masters);
        server.route("/API/UserLogin/ValidateEligibilityMob", AssistanceHandlers::eligibility);
    }

    /** GetAllMastersMob: the choice lists of the eligibility form. */
    static Reply masters(Request request, State state) {
        JsonArray data = new JsonArray();
        data.add(state.object("assistance").deepCopy());
        return Reply.result(data);
    }

    /**
     * ValidateEligibilityMob (HouseholdSize, HHIncomeId, MonthlyEnergyBillId): eligible when the top of
     * the chosen income range is within the income limit of the chosen household size.
     */
    static Reply eligibility(Request request, State state) {
        JsonObject assistance = state.object("assistance");
        JsonObject household = row(assistance, "oHouseHoldSizeList", request.param("HouseholdSize"));
        JsonObject income = row(assistance, "oIncomeRangeList", request.param("HHIncomeId"));
        JsonObject bill = row(assistance, "oMonthlyEnergyBills", request.param("MonthlyEnergyBillId"));
        JsonObject message = new JsonObject();
        if (household == null || income == null || bill == null) {
            message.addProperty("Status", "0");
            message.addProperty("Message", "Please answer every question.");
        } else {
            boolean eligible = State.num(income, "RangeToValue") <= State.num(household, "IncomeLimit");
            message.addProperty("Status", eligible ? "1" : "0");
            message.addProperty("Message", eligible ? "You may qualify for energy assistance."
                    : "Your household income is above the assistance limit.");
        }
        JsonArray messages = new JsonArray();
        messages.add(message);
        JsonObject result = new JsonObject();
        result.addProperty("Status", 1);
        result.addProperty("Message", "Success");
        result.add("objListLIHEAPMessage", messages);
        result.add("RebateProgram", new JsonArray());
        JsonObject body = new JsonObject();
        body.addProperty("status_code", 200);
        body.addProperty("responsestatus", 1);
        body.add("result", result);
        return Reply.json(body);
    }

    private static JsonObject row(JsonObject assistance, String list, String id) {
        for (com.google.gson.JsonElement element : assistance.getAsJsonArray(list)) {
            if (State.str(element.getAsJsonObject(), "ID").equals(id.trim())) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }
}

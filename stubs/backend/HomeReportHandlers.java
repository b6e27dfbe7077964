/*
 * Stand-in for the utility's backend (stubs/backend), not part of the app: the home energy report
 * (efficiency/MyHomeReportFragment). Shape follows billing/ParseEfficiencyDataFunction:
 * {Efficiency:[{EfficiencyData:[promotion], Quarterly:[{AccountNumber, Quarter, Percentage, Duration}]}]}.
 * Data: data.json "efficiencyPromotions" (the tips, ServiceTypeID holding the service codes they
 * apply to) and "usageHourly" (the account's hourly usage, split into the day's four quarters).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Locale;

final class HomeReportHandlers {
    private static final String[] QUARTERS = {"12 AM - 6 AM", "6 AM - 12 PM", "12 PM - 6 PM", "6 PM - 12 AM"};

    private HomeReportHandlers() {
    }

    static void register(BackendServer server) {
        server.route("/API/Efficiency/GetEnergyEfficiency1", HomeReportHandlers::report);
    }

    /**
     * GET_ENERGY_EFFICIENCY_REPORT (accountNumber, CategoryId, ServiceCode "e" power / "w" water): the
     * tips of that category for the service, and the share of the account's hourly usage of that
     * service falling in each quarter of the day.
     */
    static Reply report(Request request, State state) {
        String account = request.param("accountNumber").trim();
        if (state.account(account) == null) {
            return Reply.failure("The account was not found.");
        }
        String service = request.param("ServiceCode").trim().toLowerCase(Locale.ROOT);
        JsonArray tips = new JsonArray();
        for (JsonObject promotion : state.where("efficiencyPromotions", "CategoryId", request.param("CategoryId").trim())) {
            if (!service.isEmpty() && State.str(promotion, "ServiceTypeID").contains(service)) {
                tips.add(promotion.deepCopy());
            }
        }
        double[] usage = new double[QUARTERS.length];
        double total = 0;
        for (JsonObject hour : state.where("usageHourly", "AccountNumber", account)) {
            if (State.str(hour, "UsageType").equalsIgnoreCase(service)) {
                double value = State.num(hour, "UsageValue");
                usage[(int) State.num(hour, "Hour") / 6] += value;
                total += value;
            }
        }
        JsonArray quarterly = new JsonArray();
        for (int i = 0; i < QUARTERS.length; i++) {
            JsonObject quarter = new JsonObject();
            quarter.addProperty("AccountNumber", account);
            quarter.addProperty("Quarter", QUARTERS[i]);
            quarter.addProperty("Percentage", total == 0 ? 0 : Math.round(1000 * usage[i] / total) / 10.0);
            quarter.addProperty("Duration", 6);
            quarterly.add(quarter);
        }
        JsonObject efficiency = new JsonObject();
        efficiency.add("EfficiencyData", tips);
        efficiency.add("Quarterly", quarterly);
        JsonArray list = new JsonArray();
        list.add(efficiency);
        JsonObject data = new JsonObject();
        data.add("Efficiency", list);
        return Reply.result(data);
    }
}

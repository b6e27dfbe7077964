/*
 * Stand-in for the utility's backend (stubs/backend), not part of the app: the outage endpoints.
 * Shapes follow outage2/OutageCountParser and jobs.md 4.4 (outage rows as in CurrentOutage_EN.json).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;

final class OutageHandlers {
    private OutageHandlers() {
    }

    static void register(BackendServer server) {
        server.route("/API/Outage/GetOutageData", OutageHandlers::outageData);
    }

    /**
     * OUTAGE_COUNT_TAG (LanguageCode, IsPlannedOutage 0/1, offset, Mode, IspreLogin, SearchString):
     * the outages of that kind matching the search (ZIP code, city, area or title), as
     * {listTotalOutage:[{TotalOutage, AccountNumberIsNumeric, TotalCusomerServed}],
     * Table1:[outage rows], Table:[polygon points]}.
     */
    static Reply outageData(Request request, State state) {
        boolean planned = request.param("IsPlannedOutage").trim().equals("1");
        String search = request.param("SearchString").trim().toLowerCase(Locale.ROOT);
        JsonArray outages = new JsonArray();
        JsonArray points = new JsonArray();
        for (JsonElement element : state.list("outages")) {
            JsonObject outage = element.getAsJsonObject();
            if (State.bool(outage, "IsPlanned") != planned || !matches(outage, search)) {
                continue;
            }
            outages.add(State.copyWithout(outage, "polygon", "IsPlanned"));
            JsonElement polygon = outage.get("polygon");
            if (polygon != null && polygon.isJsonArray()) {
                int order = 1;
                for (JsonElement point : polygon.getAsJsonArray()) {
                    JsonObject row = new JsonObject();
                    row.addProperty("Outageid", State.str(outage, "Outageid"));
                    row.addProperty("ZipCode", State.str(outage, "ZipCode"));
                    row.addProperty("Circuit", State.str(outage, "Circuit"));
                    row.addProperty("OrderBy", order++);
                    row.addProperty("Latitude", State.str(point.getAsJsonObject(), "Latitude"));
                    row.addProperty("Longitude", State.str(point.getAsJsonObject(), "Longitude"));
                    points.add(row);
                }
            }
        }
        JsonObject total = new JsonObject();
        total.addProperty("TotalOutage", outages.size());
        total.addProperty("AccountNumberIsNumeric", !search.isEmpty() && search.chars().allMatch(Character::isDigit));
        total.addProperty("TotalCusomerServed", (long) State.num(state.data(), "customersServed"));
        JsonArray totals = new JsonArray();
        totals.add(total);
        JsonObject data = new JsonObject();
        data.add("listTotalOutage", totals);
        data.add("Table1", outages);
        data.add("Table", points);
        return Reply.result(data);
    }

    private static boolean matches(JsonObject outage, String search) {
        if (search.isEmpty()) {
            return true;
        }
        for (String field : new String[]{"ZipCode", "CityName", "Area", "Title"}) {
            if (State.str(outage, field).toLowerCase(Locale.ROOT).contains(search)) {
                return true;
            }
        }
        return false;
    }
}

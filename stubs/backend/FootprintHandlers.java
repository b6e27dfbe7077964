/*
 * Stand-in for the utility's backend (stubs/backend), not part of the app: the green-footprint
 * programmes near the customer. Shapes follow app/footprint/FootprintParser (Table: the
 * location types {LocationTypeId, Locationtype}; Table1: the locations as
 * app/location/model/PlaceSnippet reads them) and SearchFootprintParser (Table1 only).
 *
 * State: data.json's "footprintTypes" and "footprintLocations" (LocationTypeId, LocationType, NAME,
 * FpTitle, FpSubtitle, Latitude, Longitude, PhoneNo, WebSite, Rating); "footprintUserLocations" (by
 * UserID: where the last nearby request was made).
 */
package backend;

import static backend.State.number;
import static backend.State.miles;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

final class FootprintHandlers {
    private FootprintHandlers() {
    }

    static void register(BackendServer server) {
        server.route("/API/FootPrint/GetGPSMyFootPrint", FootprintHandlers::nearby);
        server.route("/API/FootPrint/SearchMyFootPrint", FootprintHandlers::search);
    }

    /**
     * GET_FOOTPRINT (Latitude, Longitude, Radius in kilometres (the detail shows KM), pagesize, pagenum from 0): the locations
     * within the radius, nearest first, one page of them, each with its Distance and row number rn.
     */
    static Reply nearby(Request request, State state) {
        double latitude = number(request.param("Latitude"));
        double longitude = number(request.param("Longitude"));
        double radius = number(request.param("Radius"));
        int size = (int) number(request.param("pagesize"));
        int page = (int) number(request.param("pagenum"));
        // the customer's location, which the searched locations' distances are measured from
        JsonObject here = new JsonObject();
        here.addProperty("Latitude", latitude);
        here.addProperty("Longitude", longitude);
        state.object("footprintUserLocations").add(request.param("UserID"), here);
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : state.list("footprintLocations")) {
            JsonObject row = element.getAsJsonObject().deepCopy();
            if (distance(row, latitude, longitude) <= radius) {
                found.add(row);
            }
        }
        found.sort(Comparator.comparingDouble(row -> State.num(row, "Distance")));
        JsonArray rows = new JsonArray();
        for (int i = page * size; i < found.size() && i < (page + 1) * size; i++) {
            found.get(i).addProperty("rn", i + 1);
            rows.add(found.get(i));
        }
        JsonObject data = new JsonObject();
        data.add("Table", state.list("footprintTypes").deepCopy());
        data.add("Table1", rows);
        return Reply.result(data);
    }

    /**
     * SEARCH_FOOTPRINT (SearchText, pagesize): the locations whose name, title or place holds the
     * text, each with its Distance from where the customer's last nearby request was made.
     */
    static Reply search(Request request, State state) {
        String text = request.param("SearchText").trim().toLowerCase(Locale.ROOT);
        int size = (int) number(request.param("pagesize"));
        JsonObject here = state.object("footprintUserLocations").getAsJsonObject(request.param("USERID"));
        JsonArray rows = new JsonArray();
        for (JsonElement element : state.list("footprintLocations")) {
            JsonObject row = element.getAsJsonObject();
            String haystack = (State.str(row, "NAME") + " " + State.str(row, "FpTitle") + " " + State.str(row, "FpSubtitle"))
                    .toLowerCase(Locale.ROOT);
            if (haystack.contains(text) && rows.size() < size) {
                JsonObject copy = row.deepCopy();
                copy.addProperty("rn", rows.size() + 1);
                if (here != null) {
                    distance(copy, State.num(here, "Latitude"), State.num(here, "Longitude"));
                }
                rows.add(copy);
            }
        }
        JsonObject data = new JsonObject();
        data.add("Table1", rows);
        return Reply.result(data);
    }

    /** Puts the location's Distance from the point (whole kilometres) in its row; gives the kilometres. */
    private static double distance(JsonObject row, double latitude, double longitude) {
        double km = miles(latitude, longitude, State.num(row, "Latitude"), State.num(row, "Longitude")) * 1.609344;
        row.addProperty("Distance", Math.round(km));
        return km;
    }
}

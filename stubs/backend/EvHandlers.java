/*
 * Stand-in for the utility's backend (stubs/backend), not part of the app: electric vehicles and
 * charging stations. Shapes follow app/electricvehicle: the vehicle lists are JSON arrays
 * read by app/model4/EvChargeInfo and EvChargeDetail (EVId, Name, Description, ImagePath,
 * BatteryStatus..., Status = the customer has the vehicle), the stations arrays read by
 * app/model4/StoreLocation (LocationID, LocationName, Address1, Address2, Zipcode, Latitude,
 * Longitude, Rate, UOM, Distance, Radius...); AddUpdateElectricVehicle answers {Status, Message}.
 * All but SearchChargingStations go through parseJsonResponse, which hands "result" to the parser;
 * the search goes through parseTaggedResponse, which hands result.Data.
 *
 * State: data.json's "evVehicles" (the vehicle models), "evOwned" ({UserID, EVId}: the customer's
 * vehicles) and "evStations"; "evUserLocations" (by UserId: where the last nearby request was made).
 */
package backend;

import static backend.Reply.status;
import static backend.State.number;
import static backend.State.miles;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

final class EvHandlers {
    private EvHandlers() {
    }

    static void register(BackendServer server) {
        server.route("/API/ElectricVehicle/GetElectricVehicle", EvHandlers::vehicles);
        server.route("/API/ElectricVehicle/GetElectricVehicleMaster", EvHandlers::master);
        server.route("/API/ElectricVehicle/AddUpdateElectricVehicle", EvHandlers::addUpdate);
        server.route("/API/ElectricVehicle/GetGPSChargingStation", EvHandlers::nearby);
        server.route("/API/ElectricVehicle/SearchChargingStations", EvHandlers::search);
    }

    /** GET_ELECTRIC_VEHICLE (UserId): the customer's vehicles. */
    static Reply vehicles(Request request, State state) {
        Set<String> owned = owned(state, request.param("UserId"));
        JsonArray rows = new JsonArray();
        for (JsonElement element : state.list("evVehicles")) {
            if (owned.contains(State.str(element.getAsJsonObject(), "EVId"))) {
                rows.add(element.getAsJsonObject().deepCopy());
            }
        }
        return Reply.envelope(rows);
    }

    /** GET_ALL_ELECTRIC_VEHICLE (UserId): every vehicle model, Status telling whether the customer has it. */
    static Reply master(Request request, State state) {
        Set<String> owned = owned(state, request.param("UserId"));
        JsonArray rows = new JsonArray();
        for (JsonElement element : state.list("evVehicles")) {
            JsonObject row = element.getAsJsonObject().deepCopy();
            row.addProperty("Status", owned.contains(State.str(row, "EVId")));
            rows.add(row);
        }
        return Reply.envelope(rows);
    }

    /**
     * ADD_UPDATE_ELECTRIC_VEHICLE (UserId, ElectricVehicleId: the chosen ids joined by commas):
     * the customer's vehicles become the chosen ones. An id of no vehicle model is refused.
     */
    static Reply addUpdate(Request request, State state) {
        String userId = request.param("UserId");
        Set<String> known = new LinkedHashSet<>();
        for (JsonElement element : state.list("evVehicles")) {
            known.add(State.str(element.getAsJsonObject(), "EVId"));
        }
        Set<String> chosen = new LinkedHashSet<>();
        for (String id : request.param("ElectricVehicleId").split(",")) {
            if (!id.trim().isEmpty()) {
                chosen.add(id.trim());
            }
        }
        if (userId.isEmpty() || !known.containsAll(chosen)) {
            return Reply.envelope(status(0, "The selected vehicle could not be found."));
        }
        JsonArray all = state.list("evOwned");
        for (int i = all.size() - 1; i >= 0; i--) {
            if (State.str(all.get(i).getAsJsonObject(), "UserID").equals(userId)) {
                all.remove(i);
            }
        }
        for (String id : chosen) {
            JsonObject row = new JsonObject();
            row.addProperty("UserID", userId);
            row.addProperty("EVId", id);
            all.add(row);
        }
        return Reply.envelope(status(1, "Your electric vehicles have been updated successfully."));
    }

    /**
     * GET_GPS_CHARGING_STATION (Latitude, Longitude, Radius in miles, NoofRecords): the stations
     * within the radius, nearest first, at most NoofRecords, each with its Distance and Radius.
     */
    static Reply nearby(Request request, State state) {
        double latitude = number(request.param("Latitude"));
        double longitude = number(request.param("Longitude"));
        double radius = number(request.param("Radius"));
        int count = (int) number(request.param("NoofRecords"));
        // the customer's location, which the searched stations' distances are measured from
        JsonObject here = new JsonObject();
        here.addProperty("Latitude", latitude);
        here.addProperty("Longitude", longitude);
        state.object("evUserLocations").add(request.param("UserId"), here);
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : state.list("evStations")) {
            JsonObject row = element.getAsJsonObject().deepCopy();
            if (distance(row, latitude, longitude) <= radius) {
                row.addProperty("Radius", request.param("Radius"));
                found.add(row);
            }
        }
        found.sort(Comparator.comparingDouble(row -> State.num(row, "Distance")));
        JsonArray rows = new JsonArray();
        for (int i = 0; i < found.size() && i < count; i++) {
            rows.add(found.get(i));
        }
        return Reply.envelope(rows);
    }

    /**
     * GET_GPS_CHARGING_STATION_SEARCH (SearchText: a city, ZIP code or name): the stations that match
     * it, each with its Distance from where the customer's last nearby request was made.
     */
    static Reply search(Request request, State state) {
        String text = request.param("SearchText").trim().toLowerCase(Locale.ROOT);
        JsonObject here = state.object("evUserLocations").getAsJsonObject(request.param("UserId"));
        JsonArray rows = new JsonArray();
        for (JsonElement element : state.list("evStations")) {
            JsonObject row = element.getAsJsonObject();
            String haystack = (State.str(row, "LocationName") + " " + State.str(row, "Address1") + " "
                    + State.str(row, "Address2") + " " + State.str(row, "Zipcode")).toLowerCase(Locale.ROOT);
            if (!text.isEmpty() && haystack.contains(text)) {
                JsonObject copy = row.deepCopy();
                if (here != null) {
                    distance(copy, State.num(here, "Latitude"), State.num(here, "Longitude"));
                }
                rows.add(copy);
            }
        }
        return Reply.result(rows);
    }

    /** Puts the station's Distance from the point (miles, one decimal) in its row; gives the miles. */
    private static double distance(JsonObject row, double latitude, double longitude) {
        double miles = miles(latitude, longitude, State.num(row, "Latitude"), State.num(row, "Longitude"));
        row.addProperty("Distance", String.format(Locale.US, "%.1f", miles));
        return miles;
    }

    private static Set<String> owned(State state, String userId) {
        Set<String> ids = new LinkedHashSet<>();
        for (JsonObject row : state.where("evOwned", "UserID", userId)) {
            ids.add(State.str(row, "EVId"));
        }
        return ids;
    }
}

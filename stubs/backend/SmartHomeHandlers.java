/*
 * Stand-in for the utility's backend (stubs/backend), not part of the app: smart home and
 * thermostat. The thermostat vendor's cloud is played here too: each linked account's
 * location keeps its devices' mode and set points, so a change reads back. The vendor's sign-in
 * page (GetThermostatURL -> browser -> GetTokenNet) is not rebuilt.
 * Shapes follow thermostat/ThermostatResponseParser: GetSmartDevices and CheckUserThermostatInDb
 * hand {Table:[...]} through the tagged envelope (Reply.result), GetExistingToken an array of
 * {RefreshToken, AccessToken, LoginToken}, GetHoneyWellRefreshToken {access_token}, GetAllLocations
 * an array of locations (app/thermostat/Location2: locationID, name, devices[{deviceID, name, units,
 * changeableValues{mode, heatSetpoint, coolSetpoint}...}]); SetThermostat answers {Status, Message}
 * as "result" of the plain envelope (parseJsonResponse). Linking a thermostat: GetThermostatURL
 * {HoneywellURL, EcobeeURL, NestURL}, GetTokenNet {access_token, refresh_token} for a sign-in code
 * the vendor issued (each code once), SaveRefreshToken keeps the issued tokens as the account's link;
 * RequestPinMob hands out an ecobee PIN ("smartEcobeePins").
 *
 * State: data.json's "smartDeviceTypes" ({DeviceID, DeviceName, IsActive}), "smartLinks" (an
 * account's linked thermostat: {AccountNumber, DeviceID, DeviceName, RefreshToken, AccessToken}) and
 * "smartLocations" ({AccountNumber, location}); the vendor's side: "smartSignInCodes" ({Code, DeviceID},
 * the codes its sign-in page handed out) and "smartIssuedTokens" (tokens exchanged for a code).
 */
package backend;

import static backend.Reply.status;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class SmartHomeHandlers {
    private SmartHomeHandlers() {
    }

    static void register(BackendServer server) {
        server.route("/API/SmartHome/GetSmartDevices", SmartHomeHandlers::devices);
        server.route("/API/SmartHome/CheckUserThermostatInDb", SmartHomeHandlers::linked);
        server.route("/API/HoneyWell/GetExistingToken", SmartHomeHandlers::existingToken);
        server.route("/API/HoneyWell/GetHoneyWellRefreshToken", SmartHomeHandlers::refreshToken);
        server.route("/API/HoneyWell/GetAllLocations", SmartHomeHandlers::locations);
        server.route("/API/HoneyWell/SetThermostat", SmartHomeHandlers::setThermostat);
        server.route("/API/SmartHome/GetThermostatURL", SmartHomeHandlers::thermostatUrls);
        server.route("/API/HoneyWell/GetTokenNet", SmartHomeHandlers::tokenForCode);
        server.route("/API/HoneyWell/SaveRefreshToken", SmartHomeHandlers::saveTokens);
        server.route("/API/SmartHome/RequestPinMob", SmartHomeHandlers::ecobeePin);
    }

    /**
     * GET_ECOBEE_PIN: the vendor hands out a new PIN (and the code it later trades for tokens) for the
     * session's account to enter in its ecobee portal: [{ecobeePin, code, expires_in, interval}].
     */
    static Reply ecobeePin(Request request, State state) {
        JsonObject user = state.sessionUser(request);
        java.util.List<JsonObject> accounts = user == null ? java.util.Collections.emptyList() : state.accountsOf(State.str(user, "UserID"));
        if (accounts.isEmpty()) {
            return Reply.failure("Please log in to link a thermostat.");
        }
        int serial = state.list("smartEcobeePins").size() + 1;
        JsonObject pin = new JsonObject();
        pin.addProperty("AccountNumber", State.str(accounts.get(0), "AccountNumber"));
        pin.addProperty("ecobeePin", "EB" + (4100 + serial));
        pin.addProperty("code", "ecobee-code-" + serial);
        state.list("smartEcobeePins").add(pin);
        JsonObject row = State.copyWithout(pin, "AccountNumber");
        row.addProperty("expires_in", 900);
        row.addProperty("interval", 30);
        JsonArray rows = new JsonArray();
        rows.add(row);
        return Reply.result(rows);
    }

    /** GET_THERMOSTAT_URL: each vendor's help / sign-in page, keyed by the name's last word (HoneywellURL, NestURL...). */
    static Reply thermostatUrls(Request request, State state) {
        JsonObject urls = new JsonObject();
        for (JsonElement element : state.list("smartDeviceTypes")) {
            JsonObject type = element.getAsJsonObject();
            String name = State.str(type, "DeviceName");
            urls.addProperty(name.substring(name.lastIndexOf(' ') + 1) + "URL", State.str(type, "HelpURL"));
        }
        return Reply.result(urls);
    }

    /**
     * GET_HONEYWELL_TOKEN_NET (Code): the vendor exchanges a sign-in code it handed out, once, for a
     * new access and refresh token.
     */
    static Reply tokenForCode(Request request, State state) {
        JsonObject code = state.first("smartSignInCodes", "Code", request.param("Code").trim());
        if (code == null || request.param("Code").trim().isEmpty()) {
            return Reply.failure("The authorization token is not valid. Please sign in to Honeywell again.");
        }
        state.list("smartSignInCodes").remove(code);
        int serial = state.list("smartIssuedTokens").size() + 1;
        JsonObject issued = new JsonObject();
        issued.addProperty("DeviceID", State.str(code, "DeviceID"));
        issued.addProperty("AccessToken", "hw-access-" + State.str(code, "Code") + "-" + serial);
        issued.addProperty("RefreshToken", "hw-refresh-" + State.str(code, "Code") + "-" + serial);
        state.list("smartIssuedTokens").add(issued);
        JsonObject token = new JsonObject();
        token.addProperty("access_token", State.str(issued, "AccessToken"));
        token.addProperty("refresh_token", State.str(issued, "RefreshToken"));
        token.addProperty("token_type", "Bearer");
        return Reply.result(token);
    }

    /**
     * HONEYWELL_SAVE_REFRESH_TOKEN (UserId, AccountNumber, RefreshToken, AccessToken): tokens the vendor
     * issued become the account's thermostat link (replacing an earlier link to the same vendor).
     */
    static Reply saveTokens(Request request, State state) {
        JsonObject issued = state.first("smartIssuedTokens", "RefreshToken", request.param("RefreshToken"));
        String account = request.param("AccountNumber").trim();
        if (issued == null || !State.str(issued, "AccessToken").equals(request.param("AccessToken")) || state.account(account) == null) {
            return Reply.failure("The thermostat could not be linked.");
        }
        JsonObject type = state.first("smartDeviceTypes", "DeviceID", State.str(issued, "DeviceID"));
        JsonArray links = state.list("smartLinks");
        for (JsonObject link : state.where("smartLinks", "AccountNumber", account)) {
            if (State.str(link, "DeviceID").equals(State.str(issued, "DeviceID"))) {
                links.remove(link);
            }
        }
        JsonObject link = new JsonObject();
        link.addProperty("AccountNumber", account);
        link.addProperty("DeviceID", State.str(issued, "DeviceID"));
        link.addProperty("DeviceName", type == null ? "" : State.str(type, "DeviceName"));
        link.addProperty("RefreshToken", State.str(issued, "RefreshToken"));
        link.addProperty("AccessToken", State.str(issued, "AccessToken"));
        links.add(link);
        return Reply.result(status(1, "Your thermostat has been linked."));
    }

    /** GET_DEVICES: the kinds of smart device the utility supports. */
    static Reply devices(Request request, State state) {
        return Reply.result(Reply.table(state.list("smartDeviceTypes").deepCopy()));
    }

    /** GET_THERMOSTATE_IN_DB (AccountNumber, Mode): the thermostats linked to the account. */
    static Reply linked(Request request, State state) {
        JsonArray rows = new JsonArray();
        for (JsonObject link : state.where("smartLinks", "AccountNumber", request.param("AccountNumber"))) {
            rows.add(State.copyWithout(link, "RefreshToken", "AccessToken"));
        }
        return Reply.result(Reply.table(rows));
    }

    /** GET_SAVED_REFRESH_HONEY_TOKEN (UserId, AccountNumber): the refresh token saved for the account's link. */
    static Reply existingToken(Request request, State state) {
        JsonObject link = state.first("smartLinks", "AccountNumber", request.param("AccountNumber"));
        if (link == null) {
            return Reply.failure("No thermostat is linked to this account.");
        }
        JsonObject row = new JsonObject();
        row.addProperty("RefreshToken", State.str(link, "RefreshToken"));
        row.addProperty("AccessToken", State.str(link, "AccessToken"));
        row.addProperty("LoginToken", "");
        JsonArray rows = new JsonArray();
        rows.add(row);
        return Reply.result(rows);
    }

    /** GET_HONEYWELL_REFRESH_TOKEN (RefreshToken): a fresh access token for a known refresh token. */
    static Reply refreshToken(Request request, State state) {
        JsonObject link = state.first("smartLinks", "RefreshToken", request.param("RefreshToken"));
        if (link == null || request.param("RefreshToken").isEmpty()) {
            return Reply.failure("The thermostat link has expired. Please link your thermostat again.");
        }
        JsonObject token = new JsonObject();
        token.addProperty("access_token", State.str(link, "AccessToken"));
        return Reply.result(token);
    }

    /** GET_ALL_LOCATION_HONEYWELL (Token): the locations of the account the access token belongs to. */
    static Reply locations(Request request, State state) {
        JsonObject link = linkOf(request, state);
        if (link == null) {
            return Reply.failure("The thermostat link has expired. Please link your thermostat again.");
        }
        JsonArray rows = new JsonArray();
        for (JsonObject row : state.where("smartLocations", "AccountNumber", State.str(link, "AccountNumber"))) {
            rows.add(row.getAsJsonObject("location").deepCopy());
        }
        return Reply.result(rows);
    }

    /**
     * SET_HONEYWELL_THERMOSTAT (Token, Location, DeviceID, Mode, HeatSetPoint, CoolSetPoint, FanMode):
     * the device keeps the new mode and set points; a set point outside the device's range is refused.
     */
    static Reply setThermostat(Request request, State state) {
        JsonObject link = linkOf(request, state);
        JsonObject device = null;
        if (link != null) {
            for (JsonObject row : state.where("smartLocations", "AccountNumber", State.str(link, "AccountNumber"))) {
                JsonObject location = row.getAsJsonObject("location");
                if (State.str(location, "locationID").equals(request.param("Location"))) {
                    for (JsonElement element : location.getAsJsonArray("devices")) {
                        if (State.str(element.getAsJsonObject(), "deviceID").equals(request.param("DeviceID"))) {
                            device = element.getAsJsonObject();
                        }
                    }
                }
            }
        }
        if (device == null) {
            return Reply.envelope(status(0, "The thermostat could not be found."));
        }
        int heat = whole(request.param("HeatSetPoint"));
        int cool = whole(request.param("CoolSetPoint"));
        if (heat < State.num(device, "minHeatSetpoint") || heat > State.num(device, "maxHeatSetpoint")
                || cool < State.num(device, "minCoolSetpoint") || cool > State.num(device, "maxCoolSetpoint")) {
            return Reply.envelope(status(0, "The set point is outside the thermostat's range."));
        }
        JsonObject values = device.getAsJsonObject("changeableValues");
        values.addProperty("mode", request.param("Mode"));
        values.addProperty("heatSetpoint", heat);
        values.addProperty("coolSetpoint", cool);
        if (!request.param("FanMode").isEmpty()) {
            device.getAsJsonObject("settings").getAsJsonObject("fan").getAsJsonObject("changeableValues")
                    .addProperty("mode", request.param("FanMode"));
        }
        return Reply.envelope(status(1, "Your thermostat has been updated successfully."));
    }

    private static JsonObject linkOf(Request request, State state) {
        String token = request.param("Token");
        return token.isEmpty() ? null : state.first("smartLinks", "AccessToken", token);
    }

    private static int whole(String value) {
        try {
            return (int) Math.round(Double.parseDouble(value.trim()));
        } catch (NumberFormatException e) {
            return Integer.MIN_VALUE;
        }
    }
}

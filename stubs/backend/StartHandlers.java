/*
 * Stand-in for the utility's backend (stubs/backend), not part of the app: the endpoints of the
 * app's start (SplashActivity's config sync) plus the ipify IP lookup.
 * Shapes follow app/response/*Parser, app/account3/ConfigResponse and ControlProperty.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

final class StartHandlers {
    private static final DateTimeFormatter MAINTENANCE_DATE = DateTimeFormatter.ofPattern("MM/dd/yyyy hh:mm a", Locale.US);

    private StartHandlers() {
    }

    static void register(BackendServer server) {
        server.route("/API/UserLogin/GetId", StartHandlers::getId);
        server.route("/API/UserLogin/GetMasterDataStatus", StartHandlers::masterDataStatus);
        server.route("/API/UserLogin/GetAllUrlInfo", StartHandlers::allUrlInfo);
        server.route("/API/UserLogin/GetSiteStatus", StartHandlers::siteStatus);
        server.route("/API/UserLogin/GetSetFeature", StartHandlers::features);
        server.route("/API/Account/GetSetValidationMob", StartHandlers::validations);
        server.route("/API/Multilingual/LoadApplicationLabels", StartHandlers::labels);
        server.route("/", StartHandlers::ipify);
    }

    /** USERLOGIN_GETID: a new pre-login id {tokenId, key, saltValue, encryptionKey} (TokenParser). */
    static Reply getId(Request request, State state) {
        return Reply.result(state.newPreLoginToken());
    }

    /** GET_MASTER_URL_TAG: [{MasterID, ServiceName, LastUpdated}] per config section (MasterDataParser). */
    static Reply masterDataStatus(Request request, State state) {
        return Reply.result(state.list("masterData").deepCopy());
    }

    /**
     * GET_ALL_URL_TAG: utility data, metric units, read rights per role, theme, banners and outage
     * polygon theme (ConfigResponse.parse). "{BASE}" in the utility's URLs becomes the caller's base URL.
     */
    static Reply allUrlInfo(Request request, State state) {
        JsonObject utility = state.object("utility").deepCopy();
        for (String field : utility.keySet()) {
            JsonElement value = utility.get(field);
            if (value.isJsonPrimitive() && value.getAsJsonPrimitive().isString()) {
                utility.addProperty(field, value.getAsString().replace("{BASE}", request.baseUrl()));
            }
        }
        JsonArray utilities = new JsonArray();
        utilities.add(utility);
        JsonObject data = new JsonObject();
        data.add("GetUtilityData", utilities);
        data.add("GetMetricSystemData", state.list("metricSystem").deepCopy());
        data.add("GetReadRightRoleData", state.list("readRightRoles").deepCopy());
        data.add("GetThemeConfiguration", state.list("themeConfiguration").deepCopy());
        data.add("GetBannerURLInfo", state.list("bannerInfo").deepCopy());
        // The app reads this section under the server's spelling.
        data.add("OuatgePolygonTheme", state.list("outagePolygonTheme").deepCopy());
        return Reply.result(data);
    }

    /**
     * GET_MAINTENANCE_TAG / GET_MAINTAINANCE_TAG (param offset: minutes east of UTC, e.g. "+330"):
     * {Table1:[{MDate, MDuration, MDetail}], Table2:[{Status}]}, Status "2" while the maintenance
     * window is open, else "1" (MaintenanceInfo.fromJson; the login screen blocks on "2").
     */
    static Reply siteStatus(Request request, State state) {
        JsonObject maintenance = state.object("maintenance");
        Instant start = Instant.parse(State.str(maintenance, "start"));
        long minutes = (long) State.num(maintenance, "durationMinutes");
        Instant now = Instant.now();
        boolean open = !now.isBefore(start) && now.isBefore(start.plusSeconds(minutes * 60));

        int offsetMinutes = 0;
        try {
            offsetMinutes = Integer.parseInt(request.param("offset").trim().replace("+", ""));
        } catch (NumberFormatException ignored) {
            // no or unreadable offset: UTC
        }
        LocalDateTime local = LocalDateTime.ofInstant(start, ZoneOffset.UTC).plusMinutes(offsetMinutes);

        JsonObject window = new JsonObject();
        window.addProperty("MDate", local.format(MAINTENANCE_DATE));
        window.addProperty("MDuration", String.valueOf(minutes));
        window.addProperty("MDetail", State.str(maintenance, "detail"));
        JsonArray table1 = new JsonArray();
        table1.add(window);
        JsonObject status = new JsonObject();
        status.addProperty("Status", open ? "2" : "1");
        JsonArray table2 = new JsonArray();
        table2.add(status);
        JsonObject data = new JsonObject();
        data.add("Table1", table1);
        data.add("Table2", table2);
        return Reply.result(data);
    }

    /**
     * GET_HIDE_SHOW_TAG (Mode, FeatureId, LastUpdatedDate): {objFeatureEnable:[{FeatureId,
     * FeatureName, Status}]}, all features for FeatureId 0, else that one (HideShowParser).
     */
    static Reply features(Request request, State state) {
        String featureId = request.param("FeatureId").trim();
        JsonArray features = new JsonArray();
        for (JsonElement element : state.list("features")) {
            JsonObject feature = element.getAsJsonObject();
            if (featureId.isEmpty() || featureId.equals("0") || State.str(feature, "FeatureId").equals(featureId)) {
                features.add(feature.deepCopy());
            }
        }
        JsonObject data = new JsonObject();
        data.add("objFeatureEnable", features);
        return Reply.result(data);
    }

    /**
     * MOBILE_VALIDATION_TAG (LanguageCode): an array of field rules, one object per control, with
     * InvalidErrorMessage/HelpIconText per language suffix (ValidationParser, ControlProperty.fromJson).
     */
    static Reply validations(Request request, State state) {
        return Reply.result(state.list("validations").deepCopy());
    }

    /**
     * GET_MULTILINGUAL_TAG: {Table:[label rows]} of every language, or of the LanguageCode sent
     * (MultilingualParser; the app keeps the rows in Room LabelTable and picks by language).
     */
    static Reply labels(Request request, State state) {
        String language = request.param("LanguageCode").trim();
        JsonArray rows = new JsonArray();
        for (String code : state.object("labels").keySet()) {
            if (language.isEmpty() || language.equalsIgnoreCase(code)) {
                rows.addAll(labelRows(state, code));
            }
        }
        return Reply.result(Reply.table(rows));
    }

    /**
     * Label rows of one language, as LabelTable stores them: ControlId is the label key (ML_...),
     * ControlText its text; ControlGuId is stable per language and key.
     */
    static JsonArray labelRows(State state, String languageCode) {
        JsonArray rows = new JsonArray();
        String updated = state.sectionDate("8");
        for (Map.Entry<String, String> label : state.labels(languageCode).entrySet()) {
            String key = label.getKey();
            String[] parts = key.split("_");
            String module = parts.length > 2 ? parts[1] : "Common";
            JsonObject row = new JsonObject();
            row.addProperty("ControlGuId", uuid(languageCode.toUpperCase(Locale.ROOT) + ":" + key));
            row.addProperty("ControlId", key);
            row.addProperty("ControlText", label.getValue());
            row.addProperty("ControlTitle", label.getValue());
            row.addProperty("ControlPlaceHolder", label.getValue());
            row.addProperty("LanguageCode", languageCode.toUpperCase(Locale.ROOT));
            row.addProperty("ModuleGuId", uuid("module:" + module));
            row.addProperty("LastUpdated", updated);
            row.addProperty("ErrorMessage", "");
            rows.add(row);
        }
        return rows;
    }

    /**
     * IPIFY_TAG (GET, ipify's path "/"): the caller's address, as ipify answers: plain text, or
     * {"ip": ...} for format=json, or callback({"ip": ...}); for format=jsonp.
     */
    static Reply ipify(Request request, State state) {
        String format = request.param("format");
        JsonObject ip = new JsonObject();
        ip.add("ip", new JsonPrimitive(request.remoteAddress));
        if (format.equalsIgnoreCase("json")) {
            return Reply.json(ip);
        }
        if (format.equalsIgnoreCase("jsonp")) {
            String callback = request.param("callback").isEmpty() ? "callback" : request.param("callback");
            return new Reply(200, "application/javascript; charset=utf-8",
                    (callback + "(" + ip + ");").getBytes(StandardCharsets.UTF_8));
        }
        return Reply.text(request.remoteAddress);
    }

    private static String uuid(String name) {
        return UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)).toString();
    }
}

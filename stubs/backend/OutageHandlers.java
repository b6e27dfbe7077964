/*
 * Stand-in for the utility's backend (stubs/backend), not part of the app: the outage endpoints.
 * Shapes follow outage2/OutageCountParser, CurrentOutageParser, PlannedOutageParser,
 * CountyOutageParser / ZipCodeOutageParser; outage rows as in CurrentOutage_EN.json.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

final class OutageHandlers {
    /** The smart form a customer reports an outage with (OutageListFragment opens form "2"). */
    private static final String REPORT_TEMPLATE = "2";

    private OutageHandlers() {
    }

    static void register(BackendServer server) {
        server.route("/API/Outage/GetOutageData", OutageHandlers::outageData);
        server.route("/Outage/json/CurrentOutage_EN.json", (request, state) -> outageFile(state, false));
        server.route("/Outage/json/PlannedOutage_EN.json", (request, state) -> outageFile(state, true));
        server.route("/Outage/json/GetOutageSummery_C.json", (request, state) -> summary(state, "County"));
        server.route("/Outage/json/GetOutageSummery_Z.json", (request, state) -> summary(state, "CityName"));
    }

    /**
     * OUTAGE_COUNT_TAG (LanguageCode, IsPlannedOutage 0/1, offset, Mode, IspreLogin, SearchString):
     * the outages of that kind matching the search (ZIP code, city, area or title), as
     * {listTotalOutage:[{TotalOutage, AccountNumberIsNumeric, TotalCusomerServed}],
     * Table1:[outage rows], Table:[polygon points]}.
     */
    static Reply outageData(Request request, State state) {
        fileReports(state);
        boolean planned = request.param("IsPlannedOutage").trim().equals("1");
        String search = request.param("SearchString").trim().toLowerCase(Locale.ROOT);
        JsonObject data = outages(state, planned, search);
        data.get("listTotalOutage").getAsJsonArray().get(0).getAsJsonObject()
                .addProperty("AccountNumberIsNumeric", !search.isEmpty() && search.chars().allMatch(Character::isDigit));
        return Reply.result(data);
    }

    /**
     * OUTAGE_CURRENT_TAG / OUTAGE_PLANNED_TAG (GET of the static outage file, no envelope): every
     * outage of that kind, {Table1:[outage rows], Table:[polygon points], Table2:[{Status, Message}],
     * listTotalOutage:[{TotalOutage, AccountNumberIsNumeric, TotalCusomerServed}]}.
     */
    static Reply outageFile(State state, boolean planned) {
        fileReports(state);
        JsonObject data = outages(state, planned, "");
        data.get("listTotalOutage").getAsJsonArray().get(0).getAsJsonObject().addProperty("AccountNumberIsNumeric", 0);
        JsonObject status = new JsonObject();
        status.addProperty("Status", 1);
        status.addProperty("Message", "Success");
        JsonArray statuses = new JsonArray();
        statuses.add(status);
        data.add("Table2", statuses);
        return Reply.json(data);
    }

    /**
     * OUTAGE_COUNTRY_TAG / OUTAGE_ZIPCODE_TAG (GET of the static summary file, a bare array): the
     * service areas (data.json outageAreas) grouped by county or by city, each group
     * {OutageSummaryId, StateName (the group's name), AccountAffected, TotalCustomer, ...,
     * Summaries:[one entry per ZIP area with its CityName and ZipCode]}. AccountAffected counts the
     * customers affected by the current outages in the area; TotalCustomer the customers served.
     */
    static Reply summary(State state, String groupField) {
        fileReports(state);
        Map<String, JsonArray> groups = new LinkedHashMap<>();
        int id = 1;
        String now = LocalDateTime.now().withNano(0).format(State.SECTION_DATE);
        for (JsonElement element : state.list("outageAreas")) {
            JsonObject area = element.getAsJsonObject();
            String zip = State.str(area, "ZipCode");
            long affected = 0;
            for (JsonElement outageElement : state.list("outages")) {
                JsonObject outage = outageElement.getAsJsonObject();
                if (!State.bool(outage, "IsPlanned") && State.str(outage, "ZipCode").equals(zip)) {
                    affected += (long) State.num(outage, "CustomerAffected");
                }
            }
            JsonObject entry = summaryRow(id++, State.str(area, "StateName"), State.str(area, "CityName"), zip,
                    affected, (long) State.num(area, "Customers"), State.num(area, "Latitude"), State.num(area, "Longitude"), now);
            groups.computeIfAbsent(State.str(area, groupField), key -> new JsonArray()).add(entry);
        }
        JsonArray summaries = new JsonArray();
        for (Map.Entry<String, JsonArray> group : groups.entrySet()) {
            long affected = 0;
            long customers = 0;
            double latitude = 0;
            double longitude = 0;
            for (JsonElement element : group.getValue()) {
                JsonObject entry = element.getAsJsonObject();
                affected += (long) State.num(entry, "AccountAffected");
                customers += (long) State.num(entry, "TotalCustomer");
                latitude += State.num(entry, "Latitude");
                longitude += State.num(entry, "Longitude");
            }
            int size = group.getValue().size();
            JsonObject row = summaryRow(id++, group.getKey(), group.getKey(), "", affected, customers,
                    latitude / size, longitude / size, now);
            row.add("Summaries", group.getValue());
            summaries.add(row);
        }
        return Reply.json(summaries);
    }

    /**
     * The outage reports customers filed through the report-an-outage form (serviceRequests of
     * template 2: TCollectionId 6001 where the power is out, 6002 what they noticed) that are not
     * among the outages yet: each becomes a current outage at its account's ZIP area.
     */
    private static void fileReports(State state) {
        for (JsonElement element : state.list("serviceRequests")) {
            JsonObject filed = element.getAsJsonObject();
            String id = State.str(filed, "TrasactionID");
            if (!State.str(filed, "Type").equals("Submitted") || !State.str(filed, "TemplateTypeID").equals(REPORT_TEMPLATE)
                    || state.first("outages", "ReportID", id) != null) {
                continue;
            }
            String where = "";
            String noticed = "";
            String responses = State.str(filed, "Responses").trim();
            for (JsonElement answer : responses.isEmpty() ? new JsonArray() : com.google.gson.JsonParser.parseString(responses).getAsJsonArray()) {
                String collection = State.str(answer.getAsJsonObject(), "TCollectionId");
                String value = State.str(answer.getAsJsonObject(), "Value").trim();
                where = collection.equals("6001") ? value : where;
                noticed = collection.equals("6002") ? value : noticed;
            }
            JsonObject account = state.account(State.str(filed, "AccountNumber"));
            reportOutage(state, account == null ? "" : State.str(account, "ZipCode"), where, noticed).addProperty("ReportID", id);
        }
    }

    /**
     * Adds an outage reported by a customer to the current outages (so the outage files, the
     * summaries and GetOutageData show it): at the ZIP area's position, one customer affected.
     * Returns the new outage row. For the submit of the outage report form.
     */
    static JsonObject reportOutage(State state, String zipCode, String address, String outageType) {
        JsonArray outages = state.list("outages");
        int next = 1;
        for (JsonElement element : outages) {
            next = Math.max(next, (int) State.num(element.getAsJsonObject(), "Outageid") + 1);
        }
        JsonObject area = state.first("outageAreas", "ZipCode", zipCode.trim());
        String now = LocalDateTime.now().withNano(0).format(State.SECTION_DATE);
        JsonObject outage = new JsonObject();
        outage.addProperty("Outageid", String.valueOf(next));
        outage.addProperty("IsPlanned", false);
        outage.addProperty("ZipCode", zipCode.trim());
        outage.addProperty("OutageLatitude", area == null ? "" : State.str(area, "Latitude"));
        outage.addProperty("OutageLongitude", area == null ? "" : State.str(area, "Longitude"));
        outage.addProperty("Title", "Reported outage");
        outage.addProperty("Area", address);
        outage.addProperty("STATUS", "Reported");
        outage.addProperty("RestorationTime", "");
        outage.addProperty("OutageReportInfo", outageType);
        outage.addProperty("Outagedate", now);
        outage.addProperty("Restorationdate", "");
        outage.addProperty("Circuit", "");
        outage.addProperty("CustomerAffected", 1);
        outage.addProperty("CityID", "1");
        outage.addProperty("CityName", area == null ? "" : State.str(area, "CityName"));
        outage.addProperty("ServiceTypeID", "1");
        outage.add("polygon", new JsonArray());
        outages.add(outage);
        return outage;
    }

    /**
     * The outages of one kind matching the search, with their polygon points and the totals row.
     */
    private static JsonObject outages(State state, boolean planned, String search) {
        JsonArray outages = new JsonArray();
        JsonArray points = new JsonArray();
        for (JsonElement element : state.list("outages")) {
            JsonObject outage = element.getAsJsonObject();
            if (State.bool(outage, "IsPlanned") != planned || !matches(outage, search)) {
                continue;
            }
            outages.add(State.copyWithout(outage, "polygon", "IsPlanned", "ReportID"));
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
        total.addProperty("TotalCusomerServed", (long) State.num(state.data(), "customersServed"));
        JsonArray totals = new JsonArray();
        totals.add(total);
        JsonObject data = new JsonObject();
        data.add("listTotalOutage", totals);
        data.add("Table1", outages);
        data.add("Table", points);
        return data;
    }

    private static JsonObject summaryRow(int id, String stateName, String cityName, String zipCode, long affected,
                                         long customers, double latitude, double longitude, String now) {
        JsonObject row = new JsonObject();
        row.addProperty("OutageSummaryId", id);
        row.addProperty("StateName", stateName);
        row.addProperty("CityName", cityName);
        row.addProperty("ZipCode", zipCode);
        row.addProperty("AccountAffected", affected);
        row.addProperty("TotalCustomer", customers);
        row.addProperty("TotalCusomerServed", customers);
        row.addProperty("TotalCustomerAffected", affected);
        row.addProperty("Latitude", latitude);
        row.addProperty("Longitude", longitude);
        row.addProperty("IsActive", "1");
        row.addProperty("CreateDate", now);
        row.addProperty("UpdateDate", now);
        row.add("Summaries", new JsonArray());
        return row;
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

/*
 * Stand-in for the utility's backend (stubs/backend), not part of the app: the usage endpoints
 * (usage and generation charts, weather overlay, meter list, high-usage alerts, demand response).
 * Shapes follow app/usage/UsageSummary, WeatherDay, MeterInfo, ServiceData, CampaignSummary and
 * response/OptInCampaignParseFunction, UsageData. Usage is summed from the meter readings of
 * data.json: "usage" (monthly), "usageDaily" and "usageHourly".
 */
package backend;

import static backend.State.US_DATE;
import static backend.State.plain;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.TextStyle;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class UsageHandlers {
    /** UsageDate, FromDate and ToDate as the app's charts read them. */
    private static final Pattern METER_DETAIL = Pattern.compile("<MeterDetail>(.*?)</MeterDetail>", Pattern.DOTALL);
    private static final double GALLONS_PER_HCF = 748.052;

    private UsageHandlers() {
    }

    static void register(BackendServer server) {
        server.route("/API/Usage/GetUsageGeneration", UsageHandlers::usageGeneration);
        server.route("/API/Usage/GetWeatherData", UsageHandlers::weather);
        server.route("/API/Usage/GetMeterDetails", UsageHandlers::meters);
        server.route("/API/Usage/GetSetHighUsageAlert", UsageHandlers::highUsageAlert);
        server.route("/API/DR/GetOptInCampaigns", UsageHandlers::optInCampaigns);
        server.route("/API/DR/GetActualVsExpectedUsage", UsageHandlers::actualVsExpected);
        server.route("/API/Usage/GetCompareUsage", UsageHandlers::compareUsage);
    }

    /**
     * GET_USAGE (AccountNumber, UsageType e/W/g/PV, MeterNumber padded to 18 digits or "" for all,
     * Mode/Granularity M, D, H, MI or S, Type K/W/G/CF/D for the unit, StartDate/EndDate as
     * "MMMM dd, yyyy"): the readings of the account's meters of that type summed per period.
     * M gives the twelve months before EndDate's month, D each day from StartDate to EndDate,
     * H and MI the hours of EndDate, S the seasons of the last twelve months.
     */
    static Reply usageGeneration(Request request, State state) {
        JsonObject account = state.account(request.param("AccountNumber").trim());
        if (account == null) {
            return Reply.failure("No usage data was found for this account.");
        }
        String accountNumber = State.str(account, "AccountNumber");
        String usageType = meterType(request.param("UsageType"));
        String meterNumber = stripZeros(request.param("MeterNumber"));
        String unit = request.param("Type").trim().toUpperCase(Locale.ROOT);
        String mode = request.param("Granularity").trim().isEmpty() ? request.param("Mode").trim() : request.param("Granularity").trim();
        mode = mode.toUpperCase(Locale.ROOT);
        LocalDate end = parseDate(request.param("EndDate"), LocalDate.now());
        LocalDate start = parseDate(request.param("StartDate"), end.minusMonths(1));
        double rate = rate(state, accountNumber, usageType, meterNumber);
        double factor = unitFactor(unit, usageType, rate);

        JsonArray records = new JsonArray();
        List<Double> values = new ArrayList<>();
        LocalDate from;
        LocalDate to;
        switch (mode) {
            case "D": {
                from = start.isAfter(end) ? end : start;
                to = end;
                for (LocalDate day = from; !day.isAfter(to); day = day.plusDays(1)) {
                    double value = sumDaily(state, accountNumber, usageType, meterNumber, day, day) * factor;
                    records.add(record(day, day, value, "", ""));
                    values.add(value);
                }
                break;
            }
            case "H":
            case "MI": {
                from = end;
                to = end;
                for (int hour = 0; hour < 24; hour++) {
                    double value = sumHourly(state, accountNumber, usageType, meterNumber, end, hour) * factor;
                    String time = String.format(Locale.US, "%02d:00 %s", hour % 12 == 0 ? 12 : hour % 12, hour < 12 ? "AM" : "PM");
                    records.add(record(end, end, value, time, ""));
                    values.add(value);
                }
                break;
            }
            case "S": {
                YearMonth last = YearMonth.from(end).minusMonths(1);
                YearMonth first = last.minusMonths(11);
                Map<String, double[]> seasons = new LinkedHashMap<>();
                Map<String, YearMonth[]> spans = new LinkedHashMap<>();
                for (YearMonth month = first; !month.isAfter(last); month = month.plusMonths(1)) {
                    String season = season(month);
                    seasons.computeIfAbsent(season, key -> new double[1])[0] += sumMonthly(state, accountNumber, usageType, meterNumber, month, unit);
                    YearMonth[] span = spans.computeIfAbsent(season, key -> new YearMonth[2]);
                    if (span[0] == null) {
                        span[0] = month;
                    }
                    span[1] = month;
                }
                for (Map.Entry<String, double[]> season : seasons.entrySet()) {
                    YearMonth[] span = spans.get(season.getKey());
                    double value = season.getValue()[0] * (unit.equals("D") ? 1 : factor);
                    records.add(record(span[0].atDay(1), span[1].atEndOfMonth(), value, "", season.getKey()));
                    values.add(value);
                }
                from = first.atDay(1);
                to = last.atEndOfMonth();
                break;
            }
            default: {
                YearMonth last = YearMonth.from(end).minusMonths(1);
                YearMonth first = last.minusMonths(11);
                for (YearMonth month = first; !month.isAfter(last); month = month.plusMonths(1)) {
                    double value = sumMonthly(state, accountNumber, usageType, meterNumber, month, unit) * (unit.equals("D") ? 1 : factor);
                    records.add(record(month.atDay(1), month.atEndOfMonth(), value, "", ""));
                    values.add(value);
                }
                from = first.atDay(1);
                to = last.atEndOfMonth();
                break;
            }
        }

        // Month so far and its projection, from the daily readings of EndDate's month.
        LocalDate monthStart = end.withDayOfMonth(1);
        double soFar = sumDaily(state, accountNumber, usageType, meterNumber, monthStart, end);
        int daysGone = end.getDayOfMonth();
        double expected = daysGone == 0 ? 0 : soFar / daysGone * end.lengthOfMonth();
        double average = 0;
        double highest = 0;
        for (double value : values) {
            average += value;
            highest = Math.max(highest, value);
        }
        average = values.isEmpty() ? 0 : average / values.size();
        double chargesPerValue = unit.equals("D") ? 1 : rate / (factor == 0 ? 1 : factor);

        JsonObject tentative = new JsonObject();
        tentative.addProperty("SoFar", plain(soFar * factor));
        tentative.addProperty("ExpectedUsage", plain(expected * factor));
        tentative.addProperty("PeakLoad", plain(highest));
        tentative.addProperty("LoadFactor", highest == 0 ? "0" : plain(average / highest * 100));
        tentative.addProperty("AverageThisValue", plain(average));
        tentative.addProperty("HighestThisValue", plain(highest));
        tentative.addProperty("AverageThisCharges", plain(average * chargesPerValue));
        tentative.addProperty("HighestThisCharges", plain(highest * chargesPerValue));
        tentative.addProperty("SoFarThisMonthCharges", plain(soFar * rate));
        tentative.addProperty("EstimatedNextBill", plain(expected * rate));
        JsonObject colors = state.object("usageColors");
        tentative.addProperty("SoFarColorCode", State.str(colors, "LowColor"));
        tentative.addProperty("ExpectedUsageColorCode", State.str(colors, "MidColor"));
        tentative.addProperty("PeakLoadColorCode", State.str(colors, "HighColor"));
        tentative.addProperty("LoadFactorColorCode", State.str(colors, "MidColor"));
        tentative.addProperty("AverageColorCode", State.str(colors, "LowColor"));
        tentative.addProperty("HighestColorCode", State.str(colors, "HighColor"));
        tentative.addProperty("UpToDecimalPlaces", 2);

        JsonObject place = new JsonObject();
        place.addProperty("CityName", State.str(account, "CityName"));
        place.addProperty("StateName", State.str(account, "StateName"));
        place.addProperty("CountryName", State.str(account, "CountryName"));
        place.addProperty("Zipcode", State.str(account, "ZipCode"));
        place.addProperty("FromDate", from.format(US_DATE));
        place.addProperty("ToDate", to.format(US_DATE));
        JsonObject period = new JsonObject();
        period.addProperty("FromDate", from.format(US_DATE));
        period.addProperty("ToDate", to.format(US_DATE));

        JsonObject data = new JsonObject();
        data.add("getTentativeData", State.array(tentative));
        data.add("listUsageColor", State.array(colors.deepCopy()));
        data.add("objUsageGenerationResultSetOne", State.array(place));
        data.add("objUsageGenerationResultSetTwo", records);
        data.add("objUsageGenerationResultSetThree", State.array(period));
        return Reply.result(data);
    }

    /**
     * GET_USAGE_METER (AccountNumber, UsageType or MeterType): {MeterDetails:[{MeterNumber,
     * MeterType, Status, Address, IsAMI}]} for the account's meters of that type (all when none).
     */
    static Reply meters(Request request, State state) {
        JsonObject account = state.account(request.param("AccountNumber").trim());
        if (account == null) {
            return Reply.failure("No meter was found for this account.");
        }
        String type = meterType(request.param("UsageType").isEmpty() ? request.param("MeterType") : request.param("UsageType"));
        JsonArray meters = new JsonArray();
        for (JsonObject meter : metersOf(account, type)) {
            JsonObject row = new JsonObject();
            row.addProperty("MeterNumber", State.str(meter, "MeterNumber"));
            row.addProperty("MeterType", State.str(meter, "MeterType"));
            row.addProperty("Status", "1");
            row.addProperty("Address", State.str(account, "AddressDetails"));
            row.addProperty("IsAMI", "true");
            meters.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("MeterDetails", meters);
        return Reply.result(data);
    }

    /**
     * GET_WEATHER_DATA (WeatherType D/H/M, WeatherFromDate, WeatherToDate as MM/dd/yyyy, ZipCode):
     * one day per date of the range with its temperatures, worked out from the day of the year.
     */
    static Reply weather(Request request, State state) {
        LocalDate from = parseDate(request.param("WeatherFromDate"), LocalDate.now().minusMonths(1));
        LocalDate to = parseDate(request.param("WeatherToDate"), LocalDate.now());
        if (to.isBefore(from) || ChronoUnit.DAYS.between(from, to) > 400) {
            return Reply.failure("The weather period is not valid.");
        }
        boolean monthly = request.param("WeatherType").trim().equalsIgnoreCase("M");
        JsonArray days = new JsonArray();
        for (LocalDate day = from; !day.isAfter(to); day = monthly ? day.plusMonths(1) : day.plusDays(1)) {
            double seasonal = Math.sin(2 * Math.PI * (day.getDayOfYear() - 110) / 365.0);
            long high = Math.round(62 + 24 * seasonal + 3 * Math.sin(day.getDayOfMonth()));
            long low = high - 17;
            JsonObject row = new JsonObject();
            row.addProperty("Weatherdate", (monthly ? day.withDayOfMonth(1) : day).format(US_DATE));
            row.addProperty("High_fahrenheit", String.valueOf(high));
            row.addProperty("Low_fahrenheit", String.valueOf(low));
            row.addProperty("Avgfahrenheit", String.valueOf((high + low) / 2));
            row.addProperty("Maxhumidity", String.valueOf(70 + Math.round(10 * seasonal)));
            row.addProperty("Minhumidity", String.valueOf(40 + Math.round(10 * seasonal)));
            row.addProperty("Avehumidity", String.valueOf(55 + Math.round(10 * seasonal)));
            String icon = high >= 75 ? "sunny" : high >= 55 ? "partlycloudy" : "cloudy";
            row.addProperty("Icon", icon);
            row.addProperty("Icon_url", request.baseUrl() + "/weather/" + icon + ".png");
            row.addProperty("Hourly", "");
            days.add(row);
        }
        return Reply.result(days);
    }

    /**
     * GET_HIGH_USAGE_DATA (Mode 2) and SET_HIGH_USAGE_DATA (Mode 1) with AccountNumber and
     * MeterType E/W/G. Reading gives {serviceUnitData:[per meter: MeterID, MeterNumber, DayLimit,
     * MonthLimit, UnitID, UnitCode, MeterType, IsAMI, Status, Address], serviceTypeData:[UnitID,
     * UnitCode, ServiceCode]}; saving takes HighUsageSetting, the app's
     * &lt;HigUsageSetting&gt;&lt;MeterDetail&gt;... XML, keeps each meter's limits and answers {Message}.
     */
    static Reply highUsageAlert(Request request, State state) {
        JsonObject account = state.account(request.param("AccountNumber").trim());
        if (account == null) {
            return Reply.failure("No meter was found for this account.");
        }
        String accountNumber = State.str(account, "AccountNumber");
        String type = meterType(request.param("MeterType"));
        if (request.param("Mode").trim().equals("1")) {
            return saveAlerts(request, state, account, type);
        }
        JsonArray meters = new JsonArray();
        JsonArray units = state.object("usageUnits").has(type) ? state.object("usageUnits").getAsJsonArray(type) : new JsonArray();
        int meterId = 1;
        for (JsonObject meter : metersOf(account, type)) {
            String number = State.str(meter, "MeterNumber");
            JsonObject alert = alertOf(state, accountNumber, number);
            JsonObject row = new JsonObject();
            row.addProperty("MeterID", meterId++);
            row.addProperty("MeterNumber", number);
            row.addProperty("DayLimit", alert == null ? "" : State.str(alert, "DayLimit"));
            row.addProperty("MonthLimit", alert == null ? "" : State.str(alert, "MonthLimit"));
            String unitId = alert == null ? "" : State.str(alert, "UnitID");
            if (unitId.isEmpty() && units.size() > 0) {
                unitId = State.str(units.get(0).getAsJsonObject(), "UnitID");
            }
            row.addProperty("UnitID", unitId);
            row.addProperty("UnitCode", unitCode(units, unitId));
            row.addProperty("MeterType", State.str(meter, "MeterType"));
            row.addProperty("IsAMI", "true");
            row.addProperty("Status", 1);
            row.addProperty("Address", State.str(account, "AddressDetails"));
            meters.add(row);
        }
        JsonArray types = new JsonArray();
        for (JsonElement unit : units) {
            JsonObject row = unit.getAsJsonObject().deepCopy();
            row.addProperty("ServiceCode", type);
            types.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("serviceUnitData", meters);
        data.add("serviceTypeData", types);
        return Reply.result(data);
    }

    private static Reply saveAlerts(Request request, State state, JsonObject account, String type) {
        String accountNumber = State.str(account, "AccountNumber");
        Matcher details = METER_DETAIL.matcher(request.param("HighUsageSetting"));
        List<JsonObject> changes = new ArrayList<>();
        while (details.find()) {
            String detail = details.group(1);
            String number = element(detail, "MeterNumber");
            boolean known = false;
            for (JsonObject meter : metersOf(account, type)) {
                known |= stripZeros(State.str(meter, "MeterNumber")).equalsIgnoreCase(stripZeros(number));
            }
            if (!known) {
                return Reply.failure("Meter " + number + " does not belong to this account.");
            }
            String day = element(detail, "DayLimit");
            String month = element(detail, "MonthLimit");
            if (!isLimit(day) || !isLimit(month)) {
                return Reply.failure("Please enter a valid usage limit.");
            }
            JsonObject change = new JsonObject();
            change.addProperty("AccountNumber", accountNumber);
            change.addProperty("MeterNumber", number);
            change.addProperty("DayLimit", day);
            change.addProperty("MonthLimit", month);
            change.addProperty("UnitID", element(detail, "UnitID"));
            changes.add(change);
        }
        if (changes.isEmpty()) {
            return Reply.failure("No meter limits were sent.");
        }
        JsonArray alerts = state.list("highUsageAlerts");
        for (JsonObject change : changes) {
            JsonObject alert = alertOf(state, accountNumber, State.str(change, "MeterNumber"));
            if (alert != null) {
                alerts.remove(alert);
            }
            alerts.add(change);
        }
        JsonObject data = new JsonObject();
        data.addProperty("Message", "High usage alert settings saved successfully.");
        return Reply.result(data);
    }

    /** GET_OPT_IN_CAMPAIGN (AccountNumber): [{CampaignName, CampaignId}] of the account's campaigns. */
    static Reply optInCampaigns(Request request, State state) {
        String accountNumber = request.param("AccountNumber").trim();
        if (state.account(accountNumber) == null) {
            return Reply.failure("No campaign was found for this account.");
        }
        JsonArray campaigns = new JsonArray();
        for (JsonObject campaign : state.where("drCampaigns", "AccountNumber", accountNumber)) {
            JsonObject row = new JsonObject();
            row.addProperty("CampaignName", State.str(campaign, "CampaignName"));
            row.addProperty("CampaignId", State.str(campaign, "CampaignId"));
            campaigns.add(row);
        }
        return Reply.result(campaigns);
    }

    /**
     * GET_DEMAND_RESPONSE (AccountNumber, CampaignId, StartDate and EndDate as yyyy-MM-dd): per
     * event day of the campaign in that range, the actual usage (the day's electric readings) and
     * the expected usage (the mean of the three days before it), with their totals:
     * {Table1:{FromDate, ToDate, CampaignName}, NumberOfEventParticipated, TotalSaving,
     * TotalExpected, TotalActualUsage, Expected:[{UsageDate, Label, TotalUsages, color}], Actual:[...]}.
     */
    static Reply actualVsExpected(Request request, State state) {
        String accountNumber = request.param("AccountNumber").trim();
        JsonObject campaign = null;
        for (JsonObject candidate : state.where("drCampaigns", "AccountNumber", accountNumber)) {
            if (State.str(candidate, "CampaignId").equals(request.param("CampaignId").trim())) {
                campaign = candidate;
            }
        }
        if (campaign == null) {
            return Reply.failure("No campaign was found for this account.");
        }
        LocalDate end = parseDate(request.param("EndDate"), LocalDate.now());
        LocalDate start = parseDate(request.param("StartDate"), end.minusMonths(1));
        JsonObject colors = state.object("usageColors");
        JsonArray expected = new JsonArray();
        JsonArray actual = new JsonArray();
        double totalExpected = 0;
        double totalActual = 0;
        int events = 0;
        for (JsonElement element : campaign.getAsJsonArray("EventDates")) {
            LocalDate day = parseDate(element.getAsString(), null);
            if (day == null || day.isBefore(start) || day.isAfter(end)) {
                continue;
            }
            double used = sumDaily(state, accountNumber, "E", "", day, day);
            double baseline = sumDaily(state, accountNumber, "E", "", day.minusDays(3), day.minusDays(1)) / 3;
            expected.add(drPoint(day, baseline, State.str(colors, "HighColor")));
            actual.add(drPoint(day, used, State.str(colors, "LowColor")));
            totalExpected += baseline;
            totalActual += used;
            events++;
        }
        JsonObject info = new JsonObject();
        info.addProperty("FromDate", parseDate(State.str(campaign, "FromDate"), start).format(US_DATE));
        info.addProperty("ToDate", parseDate(State.str(campaign, "ToDate"), end).format(US_DATE));
        info.addProperty("CampaignName", State.str(campaign, "CampaignName"));
        JsonObject data = new JsonObject();
        data.add("Table1", info);
        data.addProperty("NumberOfEventParticipated", events);
        data.addProperty("TotalSaving", plain(Math.max(0, totalExpected - totalActual)));
        data.addProperty("TotalExpected", plain(totalExpected));
        data.addProperty("TotalActualUsage", plain(totalActual));
        data.add("Expected", expected);
        data.add("Actual", actual);
        return Reply.result(data);
    }

    /**
     * GET_COMPARE (AccountNumber, UsageType E/W/G/PV, CompareType "1" all, "2" previous, "3" zip,
     * "4" utility, MeterNumber or "" for all, Type K/C/G/R): the account's last six months against
     * the six months before them, the mean of the accounts of its zip code and the mean of all
     * accounts with readings of that type, each a JSON array in a string as UsageData reads it:
     * {GetHeaderValue, GetCompareMeCurrent, GetCompareMePrevious, GetCompareMeZip, GetCompareMeUtility}.
     */
    static Reply compareUsage(Request request, State state) {
        JsonObject account = state.account(request.param("AccountNumber").trim());
        if (account == null) {
            return Reply.failure("No usage data was found for this account.");
        }
        String accountNumber = State.str(account, "AccountNumber");
        String type = meterType(request.param("UsageType"));
        String meter = stripZeros(request.param("MeterNumber"));
        String unit = request.param("Type").trim().toUpperCase(Locale.ROOT);
        unit = unit.equals("R") ? "D" : unit.equals("C") ? "CF" : unit;
        String compare = request.param("CompareType").trim();
        JsonObject colors = state.object("usageColors");
        YearMonth last = YearMonth.now().minusMonths(1);
        List<String> zip = new ArrayList<>();
        List<String> all = new ArrayList<>();
        for (JsonElement element : state.list("accounts")) {
            String number = State.str(element.getAsJsonObject(), "AccountNumber");
            if (!readings(state, "usage", number, type, "").isEmpty() && !all.contains(number)) {
                all.add(number);
                if (State.str(element.getAsJsonObject(), "ZipCode").equals(State.str(account, "ZipCode"))) {
                    zip.add(number);
                }
            }
        }
        JsonArray current = new JsonArray();
        JsonArray previous = new JsonArray();
        JsonArray zipMean = new JsonArray();
        JsonArray utilityMean = new JsonArray();
        for (YearMonth month = last.minusMonths(5); !month.isAfter(last); month = month.plusMonths(1)) {
            current.add(compareMonth(month, monthly(state, List.of(accountNumber), type, meter, month, unit), "Current", State.str(colors, "LowColor")));
            previous.add(compareMonth(month.minusMonths(6), monthly(state, List.of(accountNumber), type, meter, month.minusMonths(6), unit), "Previous", State.str(colors, "MidColor")));
            zipMean.add(compareMonth(month, monthly(state, zip, type, "", month, unit) / Math.max(1, zip.size()), "Zip", State.str(colors, "HighColor")));
            utilityMean.add(compareMonth(month, monthly(state, all, type, "", month, unit) / Math.max(1, all.size()), "Utility", State.str(colors, "SolarGenerationColor")));
        }
        LocalDate today = LocalDate.now();
        double soFar = sumDaily(state, accountNumber, type, meter, today.withDayOfMonth(1), today);
        JsonObject header = new JsonObject();
        header.addProperty("SoFar", plain(soFar));
        header.addProperty("ExpectedUsage", plain(soFar / today.getDayOfMonth() * today.lengthOfMonth()));
        header.addProperty("Skey", accountNumber);
        JsonObject data = new JsonObject();
        data.addProperty("GetHeaderValue", State.array(header).toString());
        data.addProperty("GetCompareMeCurrent", current.toString());
        data.addProperty("GetCompareMePrevious", compare.equals("1") || compare.equals("2") ? previous.toString() : "");
        data.addProperty("GetCompareMeZip", compare.equals("1") || compare.equals("3") ? zipMean.toString() : "");
        data.addProperty("GetCompareMeUtility", compare.equals("1") || compare.equals("4") ? utilityMean.toString() : "");
        return Reply.result(data);
    }

    /** The month's readings of the accounts in the unit asked for. */
    private static double monthly(State state, List<String> accounts, String type, String meter, YearMonth month, String unit) {
        double sum = 0;
        for (String account : accounts) {
            double factor = unit.equals("D") ? 1 : unitFactor(unit, type, 0);
            sum += sumMonthly(state, account, type, meter, month, unit) * factor;
        }
        return sum;
    }

    /** One month of a comparison; Type names its series, by which the chart groups the bars. */
    private static JsonObject compareMonth(YearMonth month, double value, String series, String color) {
        JsonObject row = new JsonObject();
        row.addProperty("MOD", String.format(Locale.US, "%02d", month.getMonthValue()));
        row.addProperty("YOD", String.valueOf(month.getYear()));
        row.addProperty("Consumed", plain(value));
        row.addProperty("Type", series);
        row.addProperty("ColorCode", color);
        return row;
    }

    private static JsonObject drPoint(LocalDate day, double value, String color) {
        JsonObject point = new JsonObject();
        point.addProperty("UsageDate", day.format(US_DATE));
        point.addProperty("Label", day.getDayOfWeek().getDisplayName(TextStyle.SHORT, Locale.US));
        point.addProperty("TotalUsages", plain(value));
        point.addProperty("color", color);
        return point;
    }

    private static JsonObject record(LocalDate from, LocalDate to, double value, String hourly, String seasonName) {
        JsonObject row = new JsonObject();
        row.addProperty("Month", from.getMonth().getDisplayName(TextStyle.SHORT, Locale.US));
        row.addProperty("Year", String.valueOf(from.getYear()));
        row.addProperty("UsageDate", from.format(US_DATE));
        row.addProperty("ToDate", to.format(US_DATE));
        row.addProperty("IsAMI", "true");
        row.addProperty("UsageValue", plain(value));
        row.addProperty("DemandValue", "");
        row.addProperty("Hourly", hourly);
        row.addProperty("UsageColorCode", "");
        row.addProperty("WeatherUsageDate", from.format(US_DATE));
        row.addProperty("DemandColorCode", "");
        row.addProperty("SeasonName", seasonName);
        row.addProperty("GenerationDate", from.format(US_DATE));
        row.addProperty("GenerationValue", "0");
        return row;
    }

    /** Monthly readings of the month; with unit "D" their charges. */
    private static double sumMonthly(State state, String account, String type, String meter, YearMonth month, String unit) {
        double sum = 0;
        for (JsonObject reading : readings(state, "usage", account, type, meter)) {
            if (State.str(reading, "Month").equals(month.toString())) {
                sum += State.num(reading, unit.equals("D") ? "Charges" : "UsageValue");
            }
        }
        return sum;
    }

    private static double sumDaily(State state, String account, String type, String meter, LocalDate from, LocalDate to) {
        double sum = 0;
        for (JsonObject reading : readings(state, "usageDaily", account, type, meter)) {
            LocalDate day = parseDate(State.str(reading, "Date"), null);
            if (day != null && !day.isBefore(from) && !day.isAfter(to)) {
                sum += State.num(reading, "UsageValue");
            }
        }
        return sum;
    }

    private static double sumHourly(State state, String account, String type, String meter, LocalDate day, int hour) {
        double sum = 0;
        for (JsonObject reading : readings(state, "usageHourly", account, type, meter)) {
            if (day.equals(parseDate(State.str(reading, "Date"), null)) && (int) State.num(reading, "Hour") == hour) {
                sum += State.num(reading, "UsageValue");
            }
        }
        return sum;
    }

    private static List<JsonObject> readings(State state, String list, String account, String type, String meter) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject reading : state.where(list, "AccountNumber", account)) {
            if (State.str(reading, "UsageType").equalsIgnoreCase(type)
                    && (meter.isEmpty() || stripZeros(State.str(reading, "MeterNumber")).equalsIgnoreCase(meter))) {
                found.add(reading);
            }
        }
        return found;
    }

    /** Charges per unit of usage of the meters, from their monthly readings. */
    private static double rate(State state, String account, String type, String meter) {
        double usage = 0;
        double charges = 0;
        for (JsonObject reading : readings(state, "usage", account, type, meter)) {
            usage += State.num(reading, "UsageValue");
            charges += State.num(reading, "Charges");
        }
        return usage == 0 ? 0 : charges / usage;
    }

    /** Factor from the readings' unit (kWh, HCF, CCF) to the unit asked for. */
    private static double unitFactor(String unit, String type, double rate) {
        switch (unit) {
            case "D":
                return rate;
            case "G":
                return type.equals("W") ? GALLONS_PER_HCF : 1;
            case "CF":
                return 100;
            default:
                return 1;
        }
    }

    private static List<JsonObject> metersOf(JsonObject account, String type) {
        List<JsonObject> meters = new ArrayList<>();
        JsonElement all = account.get("meters");
        if (all != null && all.isJsonArray()) {
            for (JsonElement meter : all.getAsJsonArray()) {
                if (type.isEmpty() || State.str(meter.getAsJsonObject(), "MeterType").equalsIgnoreCase(type)) {
                    meters.add(meter.getAsJsonObject());
                }
            }
        }
        return meters;
    }

    private static JsonObject alertOf(State state, String account, String meter) {
        for (JsonObject alert : state.where("highUsageAlerts", "AccountNumber", account)) {
            if (stripZeros(State.str(alert, "MeterNumber")).equalsIgnoreCase(stripZeros(meter))) {
                return alert;
            }
        }
        return null;
    }

    private static String unitCode(JsonArray units, String unitId) {
        for (JsonElement unit : units) {
            if (State.str(unit.getAsJsonObject(), "UnitID").equals(unitId)) {
                return State.str(unit.getAsJsonObject(), "UnitCode");
            }
        }
        return "";
    }

    /** e/E power, W water, g/G gas, PV solar; "" for none. */
    private static String meterType(String usageType) {
        String type = usageType.trim().toUpperCase(Locale.ROOT);
        return type.equals("PV") || type.equals("E") || type.equals("W") || type.equals("G") ? type : "";
    }

    private static String stripZeros(String meterNumber) {
        String number = meterNumber.trim();
        if (number.equalsIgnoreCase("all")) {
            return "";
        }
        return number.replaceFirst("^0+(?!$)", "");
    }

    private static String element(String xml, String name) {
        Matcher matcher = Pattern.compile("<" + name + ">(.*?)</" + name + ">", Pattern.DOTALL).matcher(xml);
        return matcher.find() ? matcher.group(1).trim() : "";
    }

    /** An empty limit switches the alert off; a given one must be a number above zero. */
    private static boolean isLimit(String text) {
        if (text.isEmpty()) {
            return true;
        }
        try {
            return Double.parseDouble(text) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private static String season(YearMonth month) {
        switch (month.getMonth()) {
            case DECEMBER:
            case JANUARY:
            case FEBRUARY:
                return "Winter";
            case MARCH:
            case APRIL:
            case MAY:
                return "Spring";
            case JUNE:
            case JULY:
            case AUGUST:
                return "Summer";
            default:
                return "Fall";
        }
    }

    /** "MMMM dd, yyyy", "MM/dd/yyyy", "MM/dd/yy" or "yyyy-MM-dd"; the fallback when none fits. */
    private static LocalDate parseDate(String text, LocalDate fallback) {
        String value = text == null ? "" : text.trim();
        for (String pattern : new String[]{"MMMM dd, yyyy", "MMMM d, yyyy", "MM/dd/yyyy", "MM/dd/yy", "yyyy-MM-dd"}) {
            try {
                return LocalDate.parse(value, DateTimeFormatter.ofPattern(pattern, Locale.US));
            } catch (DateTimeParseException ignored) {
                // next pattern
            }
        }
        return fallback;
    }
}

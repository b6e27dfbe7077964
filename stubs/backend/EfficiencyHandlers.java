/*
 * Stand-in for the utility's backend (stubs/backend), not part of the app: the efficiency endpoints
 * (ways to save and saving tips, the tips a customer saved for the annual goal, efficiency rank,
 * demand-response events and their opt in / out). Shapes follow app/survey/ResponseParser's parse
 * functions (PromotionDetail, BudgetData, PromotionSummary, EnergyReport, EnergySummary).
 * Data: data.json "efficiencyPromotions", "savedTips" and "drCampaigns"; usage from "usage".
 */
package backend;

import static backend.State.US_DATE;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.YearMonth;
import java.util.Locale;

final class EfficiencyHandlers {

    private EfficiencyHandlers() {
    }

    static void register(BackendServer server) {
        server.route("/API/Efficiency/GetEnergyEfficiency", EfficiencyHandlers::energyEfficiency);
        server.route("/API/Efficiency/AddDeleteSavingTips", EfficiencyHandlers::addDeleteSavingTip);
        server.route("/API/Efficiency/ViewSavingTip", EfficiencyHandlers::viewSavingTip);
        server.route("/API/Efficiency/LikeSavingTip", EfficiencyHandlers::likeSavingTip);
        server.route("/API/Efficiency/GetMyYearlyGoal", EfficiencyHandlers::yearlyGoal);
        server.route("/API/Efficiency/GetEfficiencyRank", EfficiencyHandlers::rank);
        server.route("/API/DR/GetDRGridData", EfficiencyHandlers::drGridData);
        server.route("/API/DR/DREventOptInOptout", EfficiencyHandlers::drOptInOut);
    }

    /**
     * GET_EFFICIENCY (CategoryId 1 saving tips, 2 education, 3 rebates, 4 programs; AccountNumber,
     * "0" before login): {EfficiencyData:[promotion]} of that category, each with how many
     * customers saved it and program_status "1" when this account saved it, else "0".
     */
    static Reply energyEfficiency(Request request, State state) {
        String category = request.param("CategoryId").trim();
        String account = request.param("AccountNumber").trim();
        JsonArray list = new JsonArray();
        for (JsonObject promotion : state.where("efficiencyPromotions", "CategoryId", category)) {
            list.add(promotion(state, promotion, account));
        }
        JsonObject data = new JsonObject();
        data.add("EfficiencyData", list);
        return Reply.result(data);
    }

    /**
     * ADD_SAVING_TIP / AddDeleteSavingTips (PromotionId, AccountNumber or the session's account,
     * IsDeleted "false" adds the tip to the account's saved tips, "true" removes it):
     * {Status:1, Message}.
     */
    static Reply addDeleteSavingTip(Request request, State state) {
        String promotionId = request.param("PromotionId").trim();
        JsonObject promotion = state.first("efficiencyPromotions", "PromotionId", promotionId);
        if (promotion == null) {
            return Reply.failure("This saving tip is not available.");
        }
        String account = accountOf(request, state);
        if (account.isEmpty()) {
            return Reply.failure("Please log in to save a tip.");
        }
        JsonObject saved = savedTip(state, account, promotionId);
        boolean delete = request.param("IsDeleted").trim().equalsIgnoreCase("true");
        JsonArray savedTips = state.list("savedTips");
        if (delete && saved != null) {
            savedTips.remove(saved);
        } else if (!delete && saved == null) {
            JsonObject row = new JsonObject();
            row.addProperty("AccountNumber", account);
            row.addProperty("PromotionId", promotionId);
            row.addProperty("AddedOn", LocalDate.now().format(US_DATE));
            savedTips.add(row);
        }
        JsonObject data = new JsonObject();
        data.addProperty("Status", 1);
        data.addProperty("Message", delete ? "The tip was removed from your savings." : "The tip was added to your savings.");
        return Reply.result(data, State.str(data, "Message"));
    }

    /**
     * LIKE_EFFICIENCY (PromotionId, AccountNumber, IsLike 1 or 0): the account's like is kept in
     * "tipLikes" and counted in the tip's LikeCount; {objEfficienncyLikeCount:[{PromotionId, Status,
     * UpdatedCount: the new like count, IsLike}]}.
     */
    static Reply likeSavingTip(Request request, State state) {
        String promotionId = request.param("PromotionId").trim();
        JsonObject promotion = state.first("efficiencyPromotions", "PromotionId", promotionId);
        if (promotion == null) {
            return Reply.failure("This saving tip is not available.");
        }
        String account = accountOf(request, state);
        boolean like = request.param("IsLike").trim().equals("1");
        JsonObject liked = likeOf(state, account, promotionId);
        int count = (int) State.num(promotion, "LikeCount");
        if (like && liked == null) {
            JsonObject row = new JsonObject();
            row.addProperty("AccountNumber", account);
            row.addProperty("PromotionId", promotionId);
            state.list("tipLikes").add(row);
            count++;
        } else if (!like && liked != null) {
            state.list("tipLikes").remove(liked);
            count--;
        }
        promotion.addProperty("LikeCount", String.valueOf(count));
        JsonObject row = new JsonObject();
        row.addProperty("PromotionId", promotionId);
        row.addProperty("Status", "1");
        row.addProperty("UpdatedCount", String.valueOf(count));
        row.addProperty("IsLike", like);
        row.addProperty("LikeCount", String.valueOf(count));
        JsonArray rows = new JsonArray();
        rows.add(row);
        JsonObject data = new JsonObject();
        data.add("objEfficienncyLikeCount", rows);
        return Reply.result(data);
    }

    private static JsonObject likeOf(State state, String account, String promotionId) {
        for (JsonObject row : state.where("tipLikes", "AccountNumber", account)) {
            if (State.str(row, "PromotionId").equals(promotionId)) {
                return row;
            }
        }
        return null;
    }

    /** VIEW_EFFICIENCY (PromotionId, AccountNumber): the tip's counts and whether this account saved it. */
    static Reply viewSavingTip(Request request, State state) {
        String promotionId = request.param("PromotionId").trim();
        JsonObject promotion = state.first("efficiencyPromotions", "PromotionId", promotionId);
        if (promotion == null) {
            return Reply.failure("This saving tip is not available.");
        }
        String account = accountOf(request, state);
        JsonObject data = new JsonObject();
        data.addProperty("PromotionId", promotionId);
        data.addProperty("Status", "1");
        data.addProperty("UpdatedCount", State.str(promotion, "Views"));
        data.addProperty("IsLike", false);
        data.addProperty("ProgramStatus", savedTip(state, account, promotionId) == null ? "0" : "1");
        data.addProperty("LikeCount", State.str(promotion, "LikeCount"));
        data.addProperty("EnrollCount", String.valueOf(state.where("savedTips", "PromotionId", promotionId).size()));
        return Reply.result(data);
    }

    /**
     * GET_GOAL (AccountNumber, UserId): {Table:[the account's saved tips], Table1:[{Saving: the
     * yearly saving the saved tips promise, PeriodFrom}]}.
     */
    static Reply yearlyGoal(Request request, State state) {
        String account = accountOf(request, state);
        JsonArray table = new JsonArray();
        double saving = 0;
        for (JsonObject saved : state.where("savedTips", "AccountNumber", account)) {
            JsonObject promotion = state.first("efficiencyPromotions", "PromotionId", State.str(saved, "PromotionId"));
            if (promotion != null) {
                table.add(promotion(state, promotion, account));
                saving += State.num(promotion, "SavingValue");
            }
        }
        JsonObject period = new JsonObject();
        period.addProperty("Saving", String.format(Locale.US, "%.2f", saving));
        period.addProperty("PeriodFrom", LocalDate.now().withDayOfYear(1).format(US_DATE));
        JsonArray table1 = new JsonArray();
        table1.add(period);
        JsonObject data = new JsonObject();
        data.add("Table", table);
        data.add("Table1", table1);
        return Reply.result(data);
    }

    /**
     * GetEfficiencyRank (AccountNumber): the account's power usage of each of the last six months
     * ranked among "rankHomes" neighbours (kWh per month; rank 1 uses least), Month as 1-12; the
     * detail row compares last month, AreaDefined the home's area in square feet (the account's HomeArea).
     */
    static Reply rank(Request request, State state) {
        String account = accountOf(request, state);
        if (state.account(account) == null) {
            return Reply.failure("No rank is available for this account.");
        }
        JsonArray history = new JsonArray();
        YearMonth last = YearMonth.now().minusMonths(1);
        for (YearMonth month = last.minusMonths(5); !month.isAfter(last); month = month.plusMonths(1)) {
            double mine = monthUsage(state, account, month);
            int rank = 1;
            double others = 0;
            for (JsonElement home : state.list("rankHomes")) {
                rank += home.getAsDouble() < mine ? 1 : 0;
                others += home.getAsDouble();
            }
            JsonObject row = new JsonObject();
            row.addProperty("RankNo", String.valueOf(rank));
            row.addProperty("Difference", String.format(Locale.US, "%.2f", mine - others / Math.max(1, state.list("rankHomes").size())));
            row.addProperty("Month", String.valueOf(month.getMonthValue()));
            row.addProperty("Year", String.valueOf(month.getYear()));
            history.add(row);
        }
        double mine = monthUsage(state, account, last);
        int above = 0;
        int below = 0;
        double aboveSum = 0;
        double belowSum = 0;
        for (JsonElement home : state.list("rankHomes")) {
            double usage = home.getAsDouble();
            if (usage < mine) {
                above++;
                aboveSum += usage;
            } else {
                below++;
                belowSum += usage;
            }
        }
        JsonObject two = new JsonObject();
        two.addProperty("MonthYear", last.getMonthValue() + "/" + last.getYear());
        two.addProperty("AreaDefined", State.str(state.account(account), "HomeArea"));
        two.addProperty("TotalHomes", String.valueOf(above + below + 1));
        two.addProperty("AboveMeHomes", String.valueOf(above));
        two.addProperty("BelowMeHomes", String.valueOf(below));
        two.addProperty("AboveMe", String.format(Locale.US, "%.2f", above == 0 ? 0 : aboveSum / above));
        two.addProperty("BelowMe", String.format(Locale.US, "%.2f", below == 0 ? 0 : belowSum / below));
        two.addProperty("MyDifference", String.format(Locale.US, "%.2f", mine));
        JsonObject data = new JsonObject();
        data.add("listEnergyReportResultsetOne", history);
        data.add("listEnergyReportResultsetTwo", State.array(two));
        return Reply.result(data);
    }

    private static double monthUsage(State state, String account, YearMonth month) {
        double usage = 0;
        for (JsonObject reading : state.where("usage", "AccountNumber", account)) {
            if (State.str(reading, "UsageType").equalsIgnoreCase("E") && State.str(reading, "Month").equals(month.toString())) {
                usage += State.num(reading, "UsageValue");
            }
        }
        return usage;
    }

    /**
     * GETDRDATA (AccountNumber, Mode 1 upcoming, 2 active, 3 previous): the account's demand-response events, r1 = [{ProgramName,
     * CampaignUserEventId, EventDate, EndDate, CountDown (days to go), OptStatus "Opt In" / "Opt Out",
     * Duration, Curtailment, EventSaving}], with the opt-in totals.
     */
    static Reply drGridData(Request request, State state) {
        String account = accountOf(request, state);
        JsonArray events = new JsonArray();
        int optIn = 0;
        int optOut = 0;
        LocalDate today = LocalDate.now();
        for (JsonObject campaign : state.where("drCampaigns", "AccountNumber", account)) {
            JsonArray dates = campaign.getAsJsonArray("EventDates");
            for (int i = 0; dates != null && i < dates.size(); i++) {
                LocalDate day = LocalDate.parse(dates.get(i).getAsString());
                // Mode 1 upcoming, 2 active (today), 3 previous
                String mode = request.param("Mode").trim();
                if (mode.equals("1") && !day.isAfter(today) || mode.equals("2") && !day.equals(today) || mode.equals("3") && !day.isBefore(today)) {
                    continue;
                }
                String eventId = State.str(campaign, "CampaignId") + "-" + (i + 1);
                boolean in = !state.list("drOptOuts").contains(new com.google.gson.JsonPrimitive(eventId));
                if (in) {
                    optIn++;
                } else {
                    optOut++;
                }
                JsonObject saving = new JsonObject();
                saving.addProperty("SavedUnits", "0");
                saving.addProperty("SavedAmount", "0");
                saving.addProperty("IncentiveEarned", "0");
                JsonObject event = new JsonObject();
                event.addProperty("ProgramName", State.str(campaign, "CampaignName"));
                event.addProperty("CampaignUserEventId", eventId);
                event.addProperty("EventDate", day.format(US_DATE) + " 02:00 PM");
                event.addProperty("EndDate", day.format(US_DATE) + " 06:00 PM");
                event.addProperty("CountDown", String.valueOf(Math.max(0, java.time.temporal.ChronoUnit.DAYS.between(today, day))));
                event.addProperty("OptStatus", in ? "Opt In" : "Opt Out");
                event.addProperty("Duration", "4");
                event.addProperty("Curtailment", "0");
                event.add("EventSaving", saving);
                events.add(event);
            }
        }
        JsonObject totals = new JsonObject();
        totals.addProperty("SavedUnits", "0");
        totals.addProperty("SavedAmount", "0");
        totals.addProperty("IncentiveEarned", "0");
        JsonObject data = new JsonObject();
        data.add("r1", events);
        data.addProperty("CurrentYearPassed", String.valueOf(events.size()));
        data.addProperty("TotalOptIn", String.valueOf(optIn));
        data.addProperty("TotalOptOut", String.valueOf(optOut));
        data.add("AccountYearlySaving", totals);
        data.add("AccountMonthlySaving", totals.deepCopy());
        return Reply.result(data, events.size() == 0 ? "There are no demand response events." : "Success");
    }

    /** CAMPAIGN_OPT_IN_OUT (AccountNumber, CampaignEventId, HasOptedInEvent true/false): keeps the choice. */
    static Reply drOptInOut(Request request, State state) {
        String account = accountOf(request, state);
        String eventId = request.param("CampaignEventId").trim();
        String campaignId = eventId.contains("-") ? eventId.substring(0, eventId.indexOf('-')) : eventId;
        boolean known = false;
        for (JsonObject campaign : state.where("drCampaigns", "AccountNumber", account)) {
            known |= State.str(campaign, "CampaignId").equals(campaignId);
        }
        if (!known) {
            return Reply.failure("This event was not found for your account.");
        }
        JsonArray outs = state.list("drOptOuts");
        com.google.gson.JsonPrimitive id = new com.google.gson.JsonPrimitive(eventId);
        boolean optIn = request.param("HasOptedInEvent").trim().equalsIgnoreCase("true") || request.param("HasOptedInEvent").trim().equals("1");
        if (optIn) {
            outs.remove(id);
        } else if (!outs.contains(id)) {
            outs.add(id);
        }
        JsonObject data = new JsonObject();
        data.addProperty("Message", optIn ? "You have opted in to the event." : "You have opted out of the event.");
        return Reply.result(data, State.str(data, "Message"));
    }

    private static JsonObject promotion(State state, JsonObject promotion, String account) {
        JsonObject row = promotion.deepCopy();
        String promotionId = State.str(promotion, "PromotionId");
        row.addProperty("AddedCount", String.valueOf(state.where("savedTips", "PromotionId", promotionId).size()));
        row.addProperty("program_status", savedTip(state, account, promotionId) == null ? "0" : "1");
        row.addProperty("PromotionLike", likeOf(state, account, promotionId) == null ? "0" : "1");
        row.addProperty("AccountNumber", account);
        row.addProperty("IsActive", true);
        row.addProperty("IsDeleted", false);
        return row;
    }

    private static JsonObject savedTip(State state, String account, String promotionId) {
        for (JsonObject saved : state.where("savedTips", "AccountNumber", account)) {
            if (State.str(saved, "PromotionId").equals(promotionId)) {
                return saved;
            }
        }
        return null;
    }

    /** The request's AccountNumber, else the first account of the session's user. */
    private static String accountOf(Request request, State state) {
        return State.str(state.account(request, "AccountNumber"), "AccountNumber");
    }
}

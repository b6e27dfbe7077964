/*
 * Stand-in for the utility's backend (stubs/backend), not part of the app: FAQ and app rating.
 * Shapes follow app/survey/FaqResponseHandler (tagged envelope, Data
 * {table1:[{SrNo, FAQ, Answer}]}) and profile3/RatingPopUpParser (Data read by app/model5/
 * RatingConfig: LastAppRatingStatus, LastRatingTimeDateTime, Modules, CSPConfigDays).
 *
 * State: data.json's "faqs" (SrNo, FAQ, Answer, ModuleId, LanguageCode), "appRatingConfig" (the
 * RatingConfig rows the app keeps: Modules with ModuleID, ScreenName, IsEnable; CSPConfigDays) and
 * "appRatings", one row per rating a customer sent (UserId, Rating, Comment, DeviceName, PlatForm,
 * ScreenName, RatedOn).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

final class SupportHandlers {
    /** The date form RatingConfig's LastRatingTimeDateTime is read in (M/dd/yyyy h:m:s a). */
    private static final DateTimeFormatter RATED_ON = DateTimeFormatter.ofPattern("M/dd/yyyy h:m:s a", Locale.US);

    private SupportHandlers() {
    }

    static void register(BackendServer server) {
        server.route("/API/Common/GetCustomerFAQ", SupportHandlers::faq);
        server.route("/API/User/SetAppRating", SupportHandlers::setAppRating);
        server.route("/API/User/GetAppRating", SupportHandlers::getAppRating);
    }

    /**
     * GET_FAQ (LanguageCode, ModuleId, SubModuleId, PersonaId, IsRegistration): the questions of
     * that module in that language (all modules when none or "null" is given), by SrNo.
     */
    static Reply faq(Request request, State state) {
        String language = request.param("LanguageCode").trim();
        if (language.isEmpty()) {
            // FaqFragment sends the key with a trailing space ("LanguageCode ").
            language = request.param("LanguageCode ").trim();
        }
        if (language.isEmpty()) {
            language = "EN";
        }
        String module = request.param("ModuleId").trim();
        boolean anyModule = module.isEmpty() || module.equals("null");
        JsonArray table = new JsonArray();
        for (JsonElement element : state.list("faqs")) {
            JsonObject faq = element.getAsJsonObject();
            if (State.str(faq, "LanguageCode").equalsIgnoreCase(language)
                    && (anyModule || State.str(faq, "ModuleId").equals(module))) {
                JsonObject row = new JsonObject();
                row.addProperty("SrNo", (int) State.num(faq, "SrNo"));
                row.addProperty("FAQ", State.str(faq, "FAQ"));
                row.addProperty("Answer", State.str(faq, "Answer"));
                table.add(row);
            }
        }
        JsonObject data = new JsonObject();
        data.add("table1", table);
        return Reply.result(data);
    }

    /**
     * GET_RATING_TAG (UserId; path made from the tag): the rating config with the customer's last
     * answer in "appRatings": status 1 after "maybe later" (rating 0), 2 after a rating, and its time.
     */
    static Reply getAppRating(Request request, State state) {
        JsonObject config = state.object("appRatingConfig").deepCopy();
        for (JsonElement element : state.list("appRatings")) {
            JsonObject row = element.getAsJsonObject();
            if (State.str(row, "UserId").equals(request.param("UserId"))) {
                config.addProperty("LastAppRatingStatus", State.num(row, "Rating") == 0 ? 1 : 2);
                config.addProperty("LastRatingTimeDateTime", State.str(row, "RatedOn"));
            }
        }
        return Reply.result(config);
    }

    /**
     * SET_RATING_TAG (UserId, rating 1-5, Comment, DeviceName, PlatForm, ScreenName): stores the
     * rating and answers the customer's rating config, now with status 2 (rated) and the time. An
     * empty rating is the "maybe later" answer (status 1).
     */
    static Reply setAppRating(Request request, State state) {
        String rating = request.param("rating").trim();
        int stars = 0;
        if (!rating.isEmpty()) {
            try {
                stars = Integer.parseInt(rating);
            } catch (NumberFormatException e) {
                stars = -1;
            }
            if (stars < 1 || stars > 5) {
                return Reply.failure("Please rate the app from 1 to 5 stars.");
            }
        }
        String ratedOn = LocalDateTime.now().format(RATED_ON);
        JsonObject row = new JsonObject();
        row.addProperty("UserId", request.param("UserId"));
        row.addProperty("Rating", stars);
        row.addProperty("Comment", request.param("Comment"));
        row.addProperty("DeviceName", request.param("DeviceName"));
        row.addProperty("PlatForm", request.param("PlatForm"));
        row.addProperty("ScreenName", request.param("ScreenName"));
        row.addProperty("RatedOn", ratedOn);
        state.list("appRatings").add(row);
        JsonObject config = state.object("appRatingConfig").deepCopy();
        config.addProperty("LastAppRatingStatus", stars == 0 ? 1 : 2);
        config.addProperty("LastRatingTimeDateTime", ratedOn);
        return Reply.result(config, "Thank you for your feedback.");
    }
}

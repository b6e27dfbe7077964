/*
 * Stand-in for the utility's backend (stubs/backend), not part of the app: smart-form templates
 * (Dynamic/GetControlDetailsByTemplate, read by app/garvavio/api/ParseGarvaVioTemplate and
 * app/form/FormField2: {Table1:[{ControlId, TCollectionId, TemplateTypeId, IsMandatory, IsChild,
 * Field}]}, Field being the control's settings as XML) and the about-my-home answers (job 26).
 *
 * State: data.json's "formTemplates" (template id -> its rows) and "templateResponses" (one row per
 * answer a customer saved: UserID, TemplateId, TCollectionId, Value).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Iterator;

final class FormHandlers {
    private FormHandlers() {
    }

    static void register(BackendServer server) {
        server.route("/API/Dynamic/GetControlDetailsByTemplate", FormHandlers::template);
        server.route("/API/AboutMyHome/SaveTemplateResponse", FormHandlers::saveResponses);
    }

    /** A template's controls by TemplateId; an unknown id is refused. */
    static Reply template(Request request, State state) {
        JsonElement rows = state.object("formTemplates").get(request.param("TemplateId").trim());
        if (rows == null) {
            return Reply.failure("The form could not be found.");
        }
        JsonObject data = new JsonObject();
        data.add("Table1", rows.deepCopy());
        return Reply.result(data);
    }

    /**
     * SAVE_TEMPLATE_RESPONSE (TemplateId, Responses: [{TCollectionId, ControlId, Value}]): replaces
     * the customer's answers to that template; a mandatory control left empty is refused.
     */
    static Reply saveResponses(Request request, State state) {
        JsonObject user = state.sessionUser(request);
        if (user == null) {
            return Reply.failure("Your session has expired. Please log in again.");
        }
        String templateId = request.param("TemplateId").trim();
        JsonElement rows = state.object("formTemplates").get(templateId);
        if (rows == null) {
            return Reply.failure("The form could not be found.");
        }
        JsonArray answers = JsonParser.parseString(request.param("Responses")).getAsJsonArray();
        for (JsonElement control : rows.getAsJsonArray()) {
            JsonObject row = control.getAsJsonObject();
            if (State.bool(row, "IsMandatory") && answer(answers, State.str(row, "TCollectionId")).isEmpty()) {
                return table(0, "Please answer every required question.");
            }
        }
        String userId = State.str(user, "UserID");
        JsonArray saved = state.list("templateResponses");
        for (Iterator<JsonElement> it = saved.iterator(); it.hasNext(); ) {
            JsonObject row = it.next().getAsJsonObject();
            if (State.str(row, "UserID").equals(userId) && State.str(row, "TemplateId").equals(templateId)) {
                it.remove();
            }
        }
        for (JsonElement element : answers) {
            JsonObject row = new JsonObject();
            row.addProperty("UserID", userId);
            row.addProperty("TemplateId", templateId);
            row.addProperty("TCollectionId", State.str(element.getAsJsonObject(), "TCollectionId"));
            row.addProperty("Value", State.str(element.getAsJsonObject(), "Value"));
            saved.add(row);
        }
        return table(1, "Thank you. Your answers have been saved.");
    }

    private static String answer(JsonArray answers, String collectionId) {
        for (JsonElement element : answers) {
            if (State.str(element.getAsJsonObject(), "TCollectionId").equals(collectionId)) {
                return State.str(element.getAsJsonObject(), "Value").trim();
            }
        }
        return "";
    }

    private static Reply table(int status, String message) {
        return Reply.result(Reply.table(State.array(Reply.status(status, message))));
    }
}

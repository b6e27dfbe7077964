/*
 * Stand-in for the utility's backend (stubs/backend), not part of the app: smart-form templates
 * (Dynamic/GetControlDetailsByTemplate, read by app/garvavio/api/ParseGarvaVioTemplate and
 * app/form/FormField2: {Table1:[{ControlId, TCollectionId, TemplateTypeId, IsMandatory, IsChild,
 * Field}]}, Field being the control's settings as XML) and the about-my-home answers, which
 * the efficiency survey (Efficiency/GetAboutMyHomeSurveyQuestion, ManageAccountOption) reads and
 * writes as choices.
 *
 * State: data.json's "formTemplates" (template id -> its rows), "surveyOptions" (template id ->
 * TCollectionId -> the survey's choices) and "templateResponses" (one row per answer a customer
 * saved: UserID, TemplateId, TCollectionId, Value).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class FormHandlers {
    private static final Pattern LABEL = Pattern.compile("<label>(.*?)</label>");
    private static final Pattern OPTION_ID = Pattern.compile("<OptionID>([^:<]*):([^<]*)</OptionID>");

    private FormHandlers() {
    }

    static void register(BackendServer server) {
        server.route("/API/Dynamic/GetControlDetailsByTemplate", FormHandlers::template);
        server.route("/API/AboutMyHome/SaveTemplateResponse", FormHandlers::saveResponses);
        server.route("/API/Efficiency/GetAboutMyHomeSurveyQuestion", FormHandlers::surveyQuestions);
        server.route("/API/Efficiency/ManageAccountOption", FormHandlers::surveyAnswers);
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

    /**
     * GET_SURVEY_QUESTION: the about-my-home template's questions that data.json's "surveyOptions"
     * gives choices for, as app/model/QuestionList reads them: {_objQuestionMasterList:[{QuestionID,
     * EnglishQuestion, Mandatory}], _objQuestionWithOptionList:[{QuestionID, OptionID, OptionName}]};
     * QuestionID is the control's TCollectionId and OptionID "TCollectionId:value".
     */
    static Reply surveyQuestions(Request request, State state) {
        JsonArray questions = new JsonArray();
        JsonArray options = new JsonArray();
        for (String templateId : state.object("surveyOptions").keySet()) {
            JsonObject choices = state.object("surveyOptions").getAsJsonObject(templateId);
            for (JsonElement control : state.object("formTemplates").getAsJsonArray(templateId)) {
                String id = State.str(control.getAsJsonObject(), "TCollectionId");
                if (!choices.has(id)) {
                    continue;
                }
                Matcher label = LABEL.matcher(State.str(control.getAsJsonObject(), "Field"));
                JsonObject question = new JsonObject();
                question.addProperty("QuestionID", id);
                question.addProperty("EnglishQuestion", label.find() ? label.group(1) : "");
                question.addProperty("Mandatory", State.bool(control.getAsJsonObject(), "IsMandatory"));
                questions.add(question);
                for (JsonElement value : choices.getAsJsonArray(id)) {
                    JsonObject option = new JsonObject();
                    option.addProperty("QuestionID", id);
                    option.addProperty("OptionID", id + ":" + value.getAsString());
                    option.addProperty("OptionName", value.getAsString());
                    options.add(option);
                }
            }
        }
        JsonObject data = new JsonObject();
        data.add("_objQuestionMasterList", questions);
        data.add("_objQuestionWithOptionList", options);
        return Reply.result(data);
    }

    /**
     * GET_SAVED_SURVEY (Mode 2): {Table:[{QuestionID, OptionID, IsSelected "1"}]} of the customer's
     * stored about-my-home answers that match a choice. SAVE_GET_SURVEY_QUESTION (Mode 1, OptionList
     * &lt;OptionList&gt;&lt;Option&gt;&lt;OptionID&gt;...): stores each chosen value as the answer
     * to its control, in place of the earlier one.
     */
    static Reply surveyAnswers(Request request, State state) {
        JsonObject user = state.sessionUser(request);
        if (user == null) {
            return Reply.failure("Your session has expired. Please log in again.");
        }
        String userId = State.str(user, "UserID");
        JsonArray saved = state.list("templateResponses");
        JsonArray rows = new JsonArray();
        for (String templateId : state.object("surveyOptions").keySet()) {
            JsonObject choices = state.object("surveyOptions").getAsJsonObject(templateId);
            if (request.param("Mode").trim().equals("1")) {
                Matcher chosen = OPTION_ID.matcher(request.param("OptionList"));
                while (chosen.find()) {
                    String id = chosen.group(1);
                    if (!choices.has(id)) {
                        continue;
                    }
                    for (Iterator<JsonElement> it = saved.iterator(); it.hasNext(); ) {
                        JsonObject row = it.next().getAsJsonObject();
                        if (State.str(row, "UserID").equals(userId) && State.str(row, "TemplateId").equals(templateId)
                                && State.str(row, "TCollectionId").equals(id)) {
                            it.remove();
                        }
                    }
                    JsonObject row = new JsonObject();
                    row.addProperty("UserID", userId);
                    row.addProperty("TemplateId", templateId);
                    row.addProperty("TCollectionId", id);
                    row.addProperty("Value", chosen.group(2));
                    saved.add(row);
                }
                continue;
            }
            for (JsonObject row : state.where("templateResponses", "UserID", userId)) {
                String id = State.str(row, "TCollectionId");
                if (State.str(row, "TemplateId").equals(templateId) && choices.has(id)
                        && choices.getAsJsonArray(id).contains(row.get("Value"))) {
                    JsonObject answer = new JsonObject();
                    answer.addProperty("QuestionID", id);
                    answer.addProperty("OptionID", id + ":" + State.str(row, "Value"));
                    answer.addProperty("IsSelected", "1");
                    rows.add(answer);
                }
            }
        }
        return request.param("Mode").trim().equals("1") ? table(1, "Your survey has been saved.") : Reply.result(Reply.table(rows));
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

/*
 * Stand-in for the utility's backend (stubs/backend), not part of the app: services and
 * connect-me. Shapes follow service/ServiceTopicsParser (Table1 holidays, Table2 service
 * topics as app/reason/ReasonItem reads them), service/ConnectMeTopicsParser (a bare array of
 * topics), module/services/model/TrackRequestResponse and TrackDetailResponse (read by Gson),
 * app/reason/SavedItemList (saved forms), service/PreLoginFormParser (Table1 SaveID /
 * TemplateTypeId), app/garvavio/api/ParseSavedTemplateResponse (a saved form's answers) and app/garvavio/api's submit and save parsers ({Table:[{Status, Message,
 * TopicName, EncSaveID}]}).
 *
 * State: data.json's "serviceTopics" (ReasonId, ReasonName, ReasonDesc, TemplateID,
 * TemplateTypeId), "connectMeTopics" (TopicID, TopicName, ReasonDesc, TemplateId, TemplateTypeId,
 * TopicType), "holidays" (HolidayDate) and "serviceRequests": one row per request a customer
 * submitted or saved (SavedID, EncSavedID, Type "Submitted"/"Saved", RequestTypeId 1 service or 2
 * connect-me, TemplateTypeID, ReasonName, SavedDate, TrasactionID, UserID, AccountNumber, Status,
 * Responses (the answers as the app sent them), AttachmentName).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class ServiceHandlers {
    static final String NO_USER = "Your session has expired. Please log in again.";
    static final String NO_REQUEST = "No saved request was found for this ID.";
    /** The date form the request lists read (RequestListAdapter, TrackRequestAdapter: MMMM dd, yyyy hh:mm a). */
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("MMMM dd, yyyy hh:mm a", java.util.Locale.US);

    private ServiceHandlers() {
    }

    static void register(BackendServer server) {
        server.route("/API/Service/ServiceTopics", ServiceHandlers::serviceTopics);
        server.route("/API/ContactUs/GetAllTopics", ServiceHandlers::connectMeTopics);
        server.route("/API/Service/GetSubmittedForms", ServiceHandlers::submittedForms);
        server.route("/API/Service/GetTrackingDetails", ServiceHandlers::trackingDetails);
        server.route("/API/Service/GetSavedForms", ServiceHandlers::savedForms);
        server.route("/API/Service/DeleteSavedForms", ServiceHandlers::deleteSavedForms);
        server.route("/API/AboutMyHome/GetSavedTemplateResponse", ServiceHandlers::savedTemplate);
        server.route("/API/AboutMyHome/GetTemplateResponse", ServiceHandlers::savedAnswers);
        server.route("/API/Service/SubmitServiceRequest", (request, state) -> submit(request, state, 1));
        server.route("/API/Service/SaveServiceRequest", (request, state) -> save(request, state, 1));
        server.route("/API/ContactUs/SubmitConnectMeRequest", (request, state) -> submit(request, state, 2));
        server.route("/API/ContactUs/SaveConnectMeRequest", (request, state) -> save(request, state, 2));
    }

    /** GET_SERVICE_TOPIC (LanguageCode, isPreLogin, AccountNumber, UserID): {Table1:[holidays], Table2:[topics]}. */
    static Reply serviceTopics(Request request, State state) {
        JsonArray holidays = new JsonArray();
        for (JsonElement holiday : state.list("holidays")) {
            holidays.add(holiday.deepCopy());
        }
        JsonArray topics = new JsonArray();
        for (JsonElement topic : state.list("serviceTopics")) {
            topics.add(topic.deepCopy());
        }
        JsonObject data = new JsonObject();
        data.add("Table1", holidays);
        data.add("Table2", topics);
        return Reply.result(data);
    }

    /** GET_CONNECT_ME_TOPIC (LanguageCode, TopicType "0" for all, IsPreLogin): [topics]. */
    static Reply connectMeTopics(Request request, State state) {
        String type = request.param("TopicType").trim();
        JsonArray topics = new JsonArray();
        for (JsonElement element : state.list("connectMeTopics")) {
            JsonObject topic = element.getAsJsonObject();
            if (type.isEmpty() || type.equals("0") || State.str(topic, "TopicType").equals(type)) {
                topics.add(topic.deepCopy());
            }
        }
        return Reply.result(topics);
    }

    /**
     * SERVICE_TRCKING_TAG (requestTypeId, AccountNumber, UserID): {Status, Message, Data:[the
     * customer's submitted requests of that type, newest first]}.
     */
    static Reply submittedForms(Request request, State state) {
        JsonObject user = userOf(request, state);
        if (user == null) {
            return Reply.failure(NO_USER);
        }
        return Reply.result(rows(requests(state, user, "Submitted", request.param("requestTypeId"))));
    }

    /** SERVICE_GET_SAVED_FORM_TAG (requestTypeId, AccountNumber, UserID): [the customer's saved forms]. */
    static Reply savedForms(Request request, State state) {
        JsonObject user = userOf(request, state);
        if (user == null) {
            return Reply.failure(NO_USER);
        }
        return Reply.result(rows(requests(state, user, "Saved", request.param("requestTypeId"))));
    }

    /** DELETE_SAVED_FORMS_TAG (SaveID, UserID): removes the customer's saved form. */
    static Reply deleteSavedForms(Request request, State state) {
        JsonObject user = userOf(request, state);
        String id = request.param("SaveID").trim();
        JsonArray all = state.list("serviceRequests");
        for (Iterator<JsonElement> it = all.iterator(); it.hasNext(); ) {
            JsonObject row = it.next().getAsJsonObject();
            if (State.str(row, "Type").equals("Saved") && State.str(row, "SavedID").equals(id)
                    && (user == null || State.str(row, "UserID").equals(State.str(user, "UserID")))) {
                it.remove();
                return Reply.result(null, "The saved request has been deleted.");
            }
        }
        return Reply.failure(NO_REQUEST);
    }

    /**
     * PRELOGIN_SERVICE_SAVED_FORMS (EncSaveID, RequestTypeId): {Table1:[{SaveID, TemplateTypeId}]}
     * of the saved form with that id, so a guest can take it up again.
     */
    static Reply savedTemplate(Request request, State state) {
        String id = request.param("EncSaveID").trim();
        for (JsonElement element : state.list("serviceRequests")) {
            JsonObject row = element.getAsJsonObject();
            if (State.str(row, "Type").equals("Saved") && !id.isEmpty() && State.str(row, "EncSavedID").equals(id)) {
                JsonObject found = new JsonObject();
                found.addProperty("SaveID", State.str(row, "SavedID"));
                found.addProperty("TemplateTypeId", State.str(row, "TemplateTypeID"));
                found.addProperty("TopicName", State.str(row, "ReasonName"));
                JsonArray table = new JsonArray();
                table.add(found);
                JsonObject data = new JsonObject();
                data.add("Table1", table);
                return Reply.result(data);
            }
        }
        return Reply.failure(NO_REQUEST);
    }

    /**
     * GET_TEMPLATE_RESPONSE (SaveId, the id the saved form was listed with): {Table1:[one row per
     * answer stored with that saved form: ResponseGuId, TCollectionID, TCollectionValue, TemplateTypeId]}.
     * Without a SaveId (About My Home as it opens, TemplateId): the same rows for the answers the
     * customer saved to that template.
     */
    static Reply savedAnswers(Request request, State state) {
        String id = request.param("SaveId").trim();
        JsonObject user = state.sessionUser(request);
        if (id.isEmpty() && user != null) {
            String templateId = request.param("TemplateId").trim();
            JsonArray answers = new JsonArray();
            for (JsonObject row : state.where("templateResponses", "UserID", State.str(user, "UserID"))) {
                if (State.str(row, "TemplateId").equals(templateId)) {
                    JsonObject found = new JsonObject();
                    found.addProperty("ResponseGuId", "");
                    found.addProperty("TCollectionID", State.str(row, "TCollectionId"));
                    found.addProperty("TCollectionValue", State.str(row, "Value"));
                    found.addProperty("TemplateTypeId", templateId);
                    answers.add(found);
                }
            }
            JsonObject data = new JsonObject();
            data.add("Table1", answers);
            return Reply.result(data);
        }
        for (JsonElement element : state.list("serviceRequests")) {
            JsonObject row = element.getAsJsonObject();
            if (isSaved(row, id)) {
                String given = State.str(row, "Responses").trim();
                JsonArray answers = new JsonArray();
                for (JsonElement answer : given.isEmpty() ? new JsonArray() : com.google.gson.JsonParser.parseString(given).getAsJsonArray()) {
                    JsonObject value = answer.getAsJsonObject();
                    JsonObject found = new JsonObject();
                    found.addProperty("ResponseGuId", State.str(row, "EncSavedID"));
                    found.addProperty("TCollectionID", State.str(value, "TCollectionId"));
                    found.addProperty("TCollectionValue", State.str(value, "Value"));
                    found.addProperty("TemplateTypeId", State.str(row, "TemplateTypeID"));
                    answers.add(found);
                }
                JsonObject data = new JsonObject();
                data.add("Table1", answers);
                return Reply.result(data);
            }
        }
        return Reply.failure(NO_REQUEST);
    }

    /**
     * SERVICE_TRACKING_DETAILS_TAG (RequestTypeId, TrasactionID): the request as a message thread,
     * {GetMessageDetail, GetMessageAttachmentDetail, GetMessageTemplate, objGetMessageCount}.
     */
    static Reply trackingDetails(Request request, State state) {
        String id = request.param("TrasactionID").trim();
        JsonObject found = null;
        for (JsonElement element : state.list("serviceRequests")) {
            JsonObject row = element.getAsJsonObject();
            if (State.str(row, "Type").equals("Submitted") && State.str(row, "TrasactionID").equalsIgnoreCase(id)) {
                found = row;
            }
        }
        if (found == null) {
            return Reply.failure("No request was found for this ID.");
        }
        int detailId = (int) State.num(found, "SavedID");
        JsonObject detail = new JsonObject();
        detail.addProperty("MessageId", detailId);
        detail.addProperty("MessageDetailId", detailId);
        detail.addProperty("Subject", State.str(found, "ReasonName"));
        detail.addProperty("MessageBody", "Request " + State.str(found, "TrasactionID") + ": " + State.str(found, "Status"));
        detail.addProperty("CreatedDate", State.str(found, "SavedDate"));
        detail.addProperty("CreatedDateDB", State.str(found, "SavedDate"));
        detail.addProperty("MailFrom", State.str(found, "UserID"));
        detail.addProperty("MailTo", "customerservice@utility.example");
        detail.addProperty("IsRead", true);
        detail.addProperty("IsReply", false);
        detail.addProperty("IsSaved", false);
        detail.addProperty("IsTrashed", false);
        JsonArray details = new JsonArray();
        details.add(detail);
        JsonArray files = new JsonArray();
        String attachment = State.str(found, "AttachmentName");
        if (!attachment.isEmpty()) {
            JsonObject file = new JsonObject();
            file.addProperty("AttachmentId", (int) State.num(found, "SavedID") * 10 + 1);
            file.addProperty("AttachmentName", attachment);
            file.addProperty("AttachmentPath", "Upload/" + attachment);
            file.addProperty("AttachmentType", attachment.contains(".") ? attachment.substring(attachment.lastIndexOf('.') + 1) : "");
            file.addProperty("MessageDetailId", (int) State.num(found, "SavedID"));
            file.addProperty("MessageId", (int) State.num(found, "SavedID"));
            files.add(file);
        }
        JsonObject template = new JsonObject();
        template.addProperty("MessageDetailID", detailId);
        template.addProperty("RequestType", (int) State.num(found, "RequestTypeId"));
        template.addProperty("ResponseGuId", State.str(found, "EncSavedID"));
        template.addProperty("TemplateTypeId", (int) State.num(found, "TemplateTypeID"));
        template.addProperty("TopicName", State.str(found, "ReasonName"));
        JsonArray templates = new JsonArray();
        templates.add(template);
        JsonObject counts = new JsonObject();
        counts.addProperty(State.str(found, "RequestTypeId").equals("2") ? "ConnectMe" : "Service", 1);
        JsonObject data = new JsonObject();
        data.add("GetMessageDetail", details);
        data.add("GetMessageAttachmentDetail", files);
        data.add("GetMessageTemplate", templates);
        JsonArray countRows = new JsonArray();
        countRows.add(counts);
        data.add("objGetMessageCount", countRows);
        return Reply.result(data);
    }

    /**
     * SUBMIT_SERVICE_REQUEST / SUBMIT_CONNECT_ME_REQUEST (TemplateId, TopicId, Subject, SaveId of a
     * saved form sent on, IsPreLogin, Responses: [{TCollectionId, ControlId, Value}], as
     * dynamicform/DynamicFormFragment sends them): files the request (a saved form sent on is taken
     * off the saved list); a required answer left empty is refused. Answers {Table:[{Status 1,
     * Message, TopicName, EncSaveID}]}.
     */
    static Reply submit(Request request, State state, int requestType) {
        String template = request.param("TemplateId").trim();
        if (template.isEmpty() || template.equals("0")) {
            return Reply.failure("Please select a topic.");
        }
        String missing = missingAnswer(request, state, template);
        if (missing != null) {
            return Reply.failure(missing);
        }
        JsonObject user = userOf(request, state);
        JsonArray all = state.list("serviceRequests");
        String savedId = request.param("SaveId").trim();
        for (Iterator<JsonElement> it = all.iterator(); it.hasNext(); ) {
            JsonObject row = it.next().getAsJsonObject();
            if (isSaved(row, savedId)) {
                it.remove();
            }
        }
        JsonObject row = newRequest(request, state, user, "Submitted", requestType, template);
        row.addProperty("Status", "Submitted");
        all.add(row);
        JsonObject answer = new JsonObject();
        answer.addProperty("Status", 1);
        // the app shows Message as the request id (GarvaVioResponseParser: SavedResponse.id)
        answer.addProperty("Message", State.str(row, "TrasactionID"));
        answer.addProperty("TopicName", State.str(row, "ReasonName"));
        answer.addProperty("EncSaveID", State.str(row, "EncSavedID"));
        return table(answer);
    }

    /** SAVE_SERVICE_REQUEST / SAVE_CONNECT_ME_REQUEST (same params): keeps the form for later, {Table:[{EncSaveID}]} (a service form's: its message as Data). */
    static Reply save(Request request, State state, int requestType) {
        String template = request.param("TemplateId").trim();
        if (template.isEmpty() || template.equals("0")) {
            return Reply.failure("Please select a topic.");
        }
        JsonObject user = userOf(request, state);
        JsonArray all = state.list("serviceRequests");
        String savedId = request.param("SaveId").trim();
        JsonObject row = null;
        for (JsonElement element : all) {
            if (isSaved(element.getAsJsonObject(), savedId)) {
                row = element.getAsJsonObject();
            }
        }
        if (row == null) {
            row = newRequest(request, state, user, "Saved", requestType, template);
            all.add(row);
        } else {
            row.addProperty("Responses", request.param("Responses"));
            row.addProperty("SavedDate", LocalDateTime.now().format(STAMP));
        }
        row.addProperty("Status", "Saved");
        JsonObject answer = new JsonObject();
        answer.addProperty("Status", 1);
        answer.addProperty("Message", "Your request has been saved.");
        answer.addProperty("EncSaveID", State.str(row, "EncSavedID"));
        String message = State.str(answer, "Message");
        return requestType == 1 ? Reply.result(new JsonPrimitive(message), message) : table(answer);
    }

    /** The saved form a SaveId names (the app passes the encrypted id it was listed with). */
    private static boolean isSaved(JsonObject row, String savedId) {
        return !savedId.isEmpty() && State.str(row, "Type").equals("Saved")
                && (State.str(row, "EncSavedID").equals(savedId) || State.str(row, "SavedID").equals(savedId));
    }

    /** The refusal when a mandatory control of the template has no answer in Responses, else null. */
    private static String missingAnswer(Request request, State state, String template) {
        JsonElement rows = state.object("formTemplates").get(template);
        if (rows == null) {
            return null;
        }
        String given = request.param("Responses").trim();
        JsonArray answers = given.isEmpty() ? new JsonArray() : com.google.gson.JsonParser.parseString(given).getAsJsonArray();
        for (JsonElement control : rows.getAsJsonArray()) {
            JsonObject row = control.getAsJsonObject();
            if (!State.bool(row, "IsMandatory")) {
                continue;
            }
            boolean answered = false;
            for (JsonElement answer : answers) {
                JsonObject value = answer.getAsJsonObject();
                answered |= State.str(value, "TCollectionId").equals(State.str(row, "TCollectionId"))
                        && !State.str(value, "Value").trim().isEmpty();
            }
            if (!answered) {
                return "Please answer every required question.";
            }
        }
        return null;
    }

    // ----- helpers

    private static JsonObject newRequest(Request request, State state, JsonObject user, String type, int requestType, String template) {
        int id = 5000;
        for (JsonElement element : state.list("serviceRequests")) {
            try {
                id = Math.max(id, Integer.parseInt(State.str(element.getAsJsonObject(), "SavedID")));
            } catch (NumberFormatException ignored) {
                // ids are numbers
            }
        }
        id++;
        JsonObject row = new JsonObject();
        row.addProperty("SavedID", id);
        row.addProperty("EncSavedID", String.valueOf(700000 + id));
        row.addProperty("Type", type);
        row.addProperty("RequestTypeId", requestType);
        row.addProperty("TemplateTypeID", template);
        row.addProperty("ReasonName", topicName(state, template, request, requestType));
        row.addProperty("SavedDate", LocalDateTime.now().format(STAMP));
        // only a filed request has a transaction id to track
        row.addProperty("TrasactionID", type.equals("Submitted") ? (requestType == 2 ? "CM" : "SR") + id : "");
        row.addProperty("UserID", user == null ? "0" : State.str(user, "UserID"));
        // the form carries no account: a request is filed under the customer's default account
        row.addProperty("AccountNumber", user == null ? "0" : State.str(user, "DefaultAccountNumber"));
        row.addProperty("Responses", request.param("Responses"));
        row.addProperty("AttachmentName", request.param("AttachmentName"));
        return row;
    }

    /** The topic the request names (TopicId among the topics of its request type), else the template's topic, else its Subject. */
    private static String topicName(State state, String template, Request request, int requestType) {
        String topicId = request.param("TopicId").trim();
        String list = requestType == 2 ? "connectMeTopics" : "serviceTopics";
        String idKey = requestType == 2 ? "TopicID" : "ReasonId";
        String nameKey = requestType == 2 ? "TopicName" : "ReasonName";
        for (JsonElement element : state.list(list)) {
            if (State.str(element.getAsJsonObject(), idKey).equals(topicId)) {
                return State.str(element.getAsJsonObject(), nameKey);
            }
        }
        for (JsonElement element : state.list(list)) {
            if (State.str(element.getAsJsonObject(), "TemplateTypeId").equals(template)) {
                return State.str(element.getAsJsonObject(), nameKey);
            }
        }
        return request.param("Subject").trim();
    }

    /** The customer's requests of one kind and request type (all types when none is given), newest first. */
    private static List<JsonObject> requests(State state, JsonObject user, String type, String requestType) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject row : state.where("serviceRequests", "UserID", State.str(user, "UserID"))) {
            if (State.str(row, "Type").equals(type)
                    && (requestType.trim().isEmpty() || State.str(row, "RequestTypeId").equals(requestType.trim()))) {
                found.add(row);
            }
        }
        found.sort((a, b) -> Double.compare(State.num(b, "SavedID"), State.num(a, "SavedID")));
        return found;
    }

    /** Rows in the keys TrackResponseList and SavedItemList read. */
    private static JsonArray rows(List<JsonObject> requests) {
        JsonArray rows = new JsonArray();
        for (JsonObject request : requests) {
            JsonObject row = new JsonObject();
            row.addProperty("SavedID", (int) State.num(request, "SavedID"));
            row.addProperty("Type", State.str(request, "Type"));
            row.addProperty("RequestTypeId", (int) State.num(request, "RequestTypeId"));
            row.addProperty("TemplateTypeID", State.str(request, "TemplateTypeID"));
            row.addProperty("SavedDate", State.str(request, "SavedDate"));
            row.addProperty("TrasactionID", State.str(request, "TrasactionID"));
            row.addProperty("EncSavedID", State.str(request, "EncSavedID"));
            row.addProperty("ReasonName", State.str(request, "ReasonName"));
            rows.add(row);
        }
        return rows;
    }

    private static Reply table(JsonObject answer) {
        return Reply.result(Reply.table(State.array(answer)), State.str(answer, "Message"));
    }

    /** The logged-in user, else the user the request's UserID names. */
    private static JsonObject userOf(Request request, State state) {
        JsonObject user = state.sessionUser(request);
        if (user != null) {
            return user;
        }
        String id = request.param("UserID").trim();
        return id.isEmpty() || id.equals("0") ? null : state.userById(id);
    }
}

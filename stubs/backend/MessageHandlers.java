/*
 * Stand-in for the utility's backend (stubs/backend), not part of the app: the message centre.
 * Shapes follow app/notification/NotificationApiParser (inbox page, message thread,
 * reply, update), profile3/MailCountParser (unread count) and the upload parsers (the reply body is
 * the stored file name).
 *
 * State: data.json's "messages" (one row per message: MessageId, UserID, AccountNumber, Folder
 * "Inbox" or "Sent", Category, Subject, MessageBody, CreatedDate, IsRead; the server adds IsSaved,
 * IsTrashed, AttachmentName and "Replies", the later entries of the thread); "uploads" (files sent
 * to the portal upload path: FileName, Size, UserID). A contact request (ContactUs/SetConnectMeRequest,
 * also the billing question) is answered by BillingHandlers and then filed in the sender's "Sent"
 * folder.
 *
 * Folders by PlaceHolderID: 7 inbox, 8 sent, 9 trash, 10 starred (saved), 11 all mail, 4 billing,
 * 3 services; every folder but the trash leaves trashed messages out.
 *
 * Files the messages and service requests list as attached are served as a plain placeholder image
 * at the address the app builds for them (CommonHelper.resolveUrl: portal, UploadURL, Notification/).
 */
package backend;

import static backend.State.number;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

final class MessageHandlers {
    static final String NO_USER = "Your session has expired. Please log in again.";
    static final String NO_MESSAGE = "The message was not found.";
    static final String EMPTY_REPLY = "Please enter a message.";
    /** The date form the message list reads (MessageListAdapter: yyyy-MM-dd'T'HH:mm:ss.SSS). */
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS");
    private static final String UTILITY_MAIL = "customerservice@utility.example";

    private MessageHandlers() {
    }

    static void register(BackendServer server) {
        server.route("/API/Notification/GetInboxMessages", MessageHandlers::inbox);
        server.route("/API/Notification/GetNotificationCount", MessageHandlers::count);
        server.route("/API/Notification/UpdateMessageDetails", MessageHandlers::update);
        server.route("/API/Notification/GetMessageDetails", MessageHandlers::detail);
        server.route("/API/Notification/SendReplyMessage", MessageHandlers::reply);
        server.route("/API/ContactUs/SetConnectMeRequest", MessageHandlers::contactRequest);
        server.route("/Portal/Upload", MessageHandlers::upload);
        // the files the data lists as attached, at the address the app builds (portal, UploadURL, module folder, name)
        for (String list : new String[]{"messages", "serviceRequests"}) {
            for (JsonElement row : server.state().list(list)) {
                String name = State.str(row.getAsJsonObject(), "AttachmentName");
                if (!name.isEmpty()) {
                    server.route("/Portal/Upload/Notification/" + name, (request, state) -> placeholderImage());
                }
            }
        }
    }

    /** A plain grey PNG standing in for an attached file. */
    static Reply placeholderImage() throws java.io.IOException {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                image.setRGB(x, y, 0x9E9E9E);
            }
        }
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", out);
        return new Reply(200, "image/png", out.toByteArray());
    }

    /**
     * GET_NOTIFICATIONS (UserID, AccountNumber, PlaceHolderID, PageIndex from 1, PageSize):
     * {objMessageList:[messages, newest first], objNotificationMessageTotalCount:[{totalrecords}]}.
     */
    static Reply inbox(Request request, State state) {
        JsonObject user = userOf(request, state);
        if (user == null) {
            return Reply.failure(NO_USER);
        }
        int folder = number(request.param("PlaceHolderID"), 7);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject message : State.newestFirst(state.where("messages", "UserID", State.str(user, "UserID")), "CreatedDate")) {
            if (inFolder(message, folder)) {
                found.add(message);
            }
        }
        int size = Math.max(1, number(request.param("PageSize"), 10));
        int page = Math.max(1, number(request.param("PageIndex"), 1));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < found.size() && i < page * size; i++) {
            list.add(row(found.get(i), found.get(i), 0));
        }
        JsonObject total = new JsonObject();
        total.addProperty("totalrecords", found.size());
        JsonArray totals = new JsonArray();
        totals.add(total);
        JsonObject data = new JsonObject();
        data.add("objMessageList", list);
        data.add("objNotificationMessageTotalCount", totals);
        return Reply.result(data);
    }

    /** GET_MAIL_COUNT_TAG (UserID, AccountNumber, Mode): {Table:[{Name, UnreadStatus}]}, "All mail" first. */
    static Reply count(Request request, State state) {
        JsonObject user = userOf(request, state);
        if (user == null) {
            return Reply.failure(NO_USER);
        }
        JsonArray table = new JsonArray();
        table.add(box("All mail", unread(state, user, 11)));
        table.add(box("Inbox", unread(state, user, 7)));
        table.add(box("Billing", unread(state, user, 4)));
        table.add(box("Service", unread(state, user, 3)));
        return Reply.result(Reply.table(table));
    }

    /**
     * UPDATE_NOTIFICATIONS_DETAIL (UserID, MessageId: JSON array or comma list, and IsTrashed,
     * IsSaved or IsDelete "1"/"0"): moves to or from the trash, stars or unstars, or deletes.
     */
    static Reply update(Request request, State state) {
        JsonObject user = userOf(request, state);
        if (user == null) {
            return Reply.failure(NO_USER);
        }
        List<JsonObject> messages = new ArrayList<>();
        for (String id : ids(request.param("MessageId"))) {
            JsonObject message = message(state, user, id);
            if (message == null) {
                return Reply.failure(NO_MESSAGE);
            }
            messages.add(message);
        }
        if (messages.isEmpty()) {
            return Reply.failure("Please select a message.");
        }
        String text;
        if (request.param("IsDelete").equals("1")) {
            JsonArray all = state.list("messages");
            for (Iterator<JsonElement> it = all.iterator(); it.hasNext(); ) {
                if (messages.contains(it.next())) {
                    it.remove();
                }
            }
            text = "Message(s) deleted successfully.";
        } else if (request.has("IsTrashed")) {
            boolean trashed = request.param("IsTrashed").equals("1");
            for (JsonObject message : messages) {
                message.addProperty("IsTrashed", trashed);
            }
            text = trashed ? "Message(s) moved to trash." : "Message(s) moved to inbox.";
        } else if (request.has("IsSaved")) {
            boolean saved = request.param("IsSaved").equals("1");
            for (JsonObject message : messages) {
                message.addProperty("IsSaved", saved);
            }
            text = saved ? "Message(s) saved successfully." : "Message(s) removed from saved.";
        } else {
            return Reply.failure("Nothing to update.");
        }
        return Reply.result(null, text);
    }

    /**
     * GET_NOTIFICATIONS_DETAIL (UserID, MessageId): the thread, first message then its replies,
     * {GetMessageDetail:[...], GetMessageAttachmentDetail:[...]}; reading it marks it read.
     */
    static Reply detail(Request request, State state) {
        JsonObject user = userOf(request, state);
        if (user == null) {
            return Reply.failure(NO_USER);
        }
        String id = request.param("MessageId").trim();
        if (id.isEmpty()) {
            id = request.param("MessageDetailId").trim();
        }
        JsonObject message = message(state, user, id);
        if (message == null) {
            return Reply.failure(NO_MESSAGE);
        }
        message.addProperty("IsRead", true);
        JsonObject data = new JsonObject();
        data.add("GetMessageDetail", thread(message));
        data.add("GetMessageAttachmentDetail", attachments(message));
        return Reply.result(data);
    }

    /** POST_MESSAGE_REPLY (UserID, MessageId, MessageBody, AttachmentName): adds a reply to the thread. */
    static Reply reply(Request request, State state) {
        JsonObject user = userOf(request, state);
        if (user == null) {
            return Reply.failure(NO_USER);
        }
        JsonObject message = message(state, user, request.param("MessageId").trim());
        if (message == null) {
            return Reply.failure(NO_MESSAGE);
        }
        String body = request.param("MessageBody").trim();
        if (body.isEmpty()) {
            return Reply.failure(EMPTY_REPLY);
        }
        JsonArray replies = message.has("Replies") && message.get("Replies").isJsonArray()
                ? message.getAsJsonArray("Replies") : new JsonArray();
        JsonObject reply = new JsonObject();
        reply.addProperty("MessageDetailId", State.str(message, "MessageId") + "-" + (replies.size() + 1));
        reply.addProperty("MessageBody", body);
        reply.addProperty("AttachmentName", request.param("AttachmentName").trim());
        reply.addProperty("FromUser", true);
        reply.addProperty("CreatedDate", now());
        replies.add(reply);
        message.add("Replies", replies);
        return Reply.result(null, "Your reply has been sent.");
    }

    /**
     * Contact us / billing question / connect-me request (Subject, MessageBody, Reason, TopicId,
     * AttachmentName): BillingHandlers checks and records it as it does for the billing question;
     * when it is taken, the message is filed in the sender's Sent folder.
     */
    static Reply contactRequest(Request request, State state) {
        int before = state.list("billingQueries").size();
        Reply reply = BillingHandlers.billingQuery(request, state);
        JsonArray queries = state.list("billingQueries");
        if (queries.size() == before) {
            return reply;
        }
        JsonObject query = queries.get(queries.size() - 1).getAsJsonObject();
        JsonObject user = userOf(request, state);
        JsonArray messages = state.list("messages");
        JsonObject message = new JsonObject();
        message.addProperty("MessageId", String.valueOf(nextId(messages)));
        message.addProperty("UserID", user == null ? request.param("UserID") : State.str(user, "UserID"));
        message.addProperty("AccountNumber", State.str(query, "AccountNumber"));
        message.addProperty("Folder", "Sent");
        String reason = request.param("Reason").trim();
        message.addProperty("Category", reason.isEmpty() ? "Services" : reason);
        message.addProperty("Subject", State.str(query, "Subject"));
        message.addProperty("MessageBody", State.str(query, "MessageBody"));
        message.addProperty("AttachmentName", State.str(query, "AttachmentName"));
        message.addProperty("RequestId", State.str(query, "RequestId"));
        message.addProperty("CreatedDate", now());
        message.addProperty("IsRead", true);
        messages.add(message);
        // The taken request's row also carries Status 1 and the topic, as the connect-me submit
        // parser reads them ({Table:[{Status, Message, TopicName}]}).
        JsonObject body = JsonParser.parseString(new String(reply.body, java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject result = body.getAsJsonObject("result");
        JsonObject data = result == null ? null : result.getAsJsonObject("Data");
        if (data != null && data.has("Table") && data.get("Table").isJsonArray() && data.getAsJsonArray("Table").size() > 0) {
            JsonObject row = data.getAsJsonArray("Table").get(0).getAsJsonObject();
            row.addProperty("Status", 1);
            row.addProperty("TopicName", State.str(message, "Category"));
            row.addProperty("RequestId", State.str(query, "RequestId"));
        }
        return Reply.json(reply.status, body);
    }

    /**
     * UPLOAD_ATTACHMENT: the portal upload path (multipart, query "q", header AUTH_TOKEN). Keeps
     * each uploaded file and answers with its stored name as plain text.
     */
    static Reply upload(Request request, State state) {
        if (request.files.isEmpty()) {
            return Reply.error(400, "The request was invalid");
        }
        JsonObject user = state.sessionUser(request);
        JsonArray uploads = state.list("uploads");
        String stored = "";
        for (String part : request.files.keySet()) {
            String name = request.param(part).replaceAll("[\\\\/]", "_");
            stored = (uploads.size() + 1) + "_" + (name.isEmpty() ? "attachment" : name);
            JsonObject file = new JsonObject();
            file.addProperty("FileName", stored);
            file.addProperty("OriginalName", name);
            file.addProperty("Size", request.files.get(part).length);
            file.addProperty("UserID", user == null ? "" : State.str(user, "UserID"));
            uploads.add(file);
        }
        return Reply.text(stored);
    }

    // ----- rows

    /** One entry of a message list or thread, in the keys Message.parse reads. */
    private static JsonObject row(JsonObject message, JsonObject entry, int index) {
        boolean sent = State.str(message, "Folder").equalsIgnoreCase("Sent");
        boolean fromUser = index == 0 ? sent : State.bool(entry, "FromUser");
        JsonObject row = new JsonObject();
        row.addProperty("MessageId", State.str(message, "MessageId"));
        row.addProperty("MessageDetailId", index == 0 ? State.str(message, "MessageId") : State.str(entry, "MessageDetailId"));
        row.addProperty("IsRead", State.bool(message, "IsRead") ? 1 : 0);
        row.addProperty("IsSaved", State.bool(message, "IsSaved") ? 1 : 0);
        row.addProperty("IsTrashed", State.bool(message, "IsTrashed") ? 1 : 0);
        row.addProperty("IsReply", index == 0 ? 0 : 1);
        row.addProperty("Subject", State.str(message, "Subject"));
        row.addProperty("Reason", State.str(message, "Category"));
        row.addProperty("CreatedDate", stamp(State.str(entry, "CreatedDate")));
        row.addProperty("CreatedDateDB", State.str(entry, "CreatedDate"));
        row.addProperty("MessageBody", State.str(entry, "MessageBody"));
        row.addProperty("MailFrom", fromUser ? State.str(message, "UserID") : UTILITY_MAIL);
        row.addProperty("MailTo", fromUser ? UTILITY_MAIL : State.str(message, "UserID"));
        row.addProperty("UtilityAccountNumber", State.str(message, "AccountNumber"));
        row.addProperty("PlaceHolderName", State.str(message, "Folder"));
        row.addProperty("PlaceHolderId", sent ? 8 : 7);
        String attachment = State.str(entry, "AttachmentName");
        row.addProperty("IsAttached", !attachment.isEmpty());
        row.add("attachment", new JsonArray());
        return row;
    }

    private static JsonArray thread(JsonObject message) {
        JsonArray rows = new JsonArray();
        rows.add(row(message, message, 0));
        if (message.has("Replies") && message.get("Replies").isJsonArray()) {
            int index = 1;
            for (JsonElement reply : message.getAsJsonArray("Replies")) {
                rows.add(row(message, reply.getAsJsonObject(), index++));
            }
        }
        return rows;
    }

    private static JsonArray attachments(JsonObject message) {
        JsonArray rows = new JsonArray();
        addAttachment(rows, message, State.str(message, "MessageId"), message);
        if (message.has("Replies") && message.get("Replies").isJsonArray()) {
            for (JsonElement reply : message.getAsJsonArray("Replies")) {
                addAttachment(rows, message, State.str(reply.getAsJsonObject(), "MessageDetailId"), reply.getAsJsonObject());
            }
        }
        return rows;
    }

    private static void addAttachment(JsonArray rows, JsonObject message, String detailId, JsonObject entry) {
        String name = State.str(entry, "AttachmentName");
        if (name.isEmpty()) {
            return;
        }
        JsonObject row = new JsonObject();
        row.addProperty("MessageId", State.str(message, "MessageId"));
        row.addProperty("MessageDetailId", detailId);
        row.addProperty("AttachmentId", detailId + "-1");
        row.addProperty("AttachmentName", name);
        row.addProperty("AttachmentPath", "Upload/" + name);
        int dot = name.lastIndexOf('.');
        row.addProperty("AttachmentType", dot < 0 ? "" : name.substring(dot + 1));
        rows.add(row);
    }

    private static JsonObject box(String name, int unread) {
        JsonObject row = new JsonObject();
        row.addProperty("Name", name);
        row.addProperty("UnreadStatus", String.valueOf(unread));
        return row;
    }

    // ----- helpers

    private static boolean inFolder(JsonObject message, int folder) {
        boolean trashed = State.bool(message, "IsTrashed");
        String box = State.str(message, "Folder");
        String category = State.str(message, "Category");
        switch (folder) {
            case 9:
                return trashed;
            case 8:
                return !trashed && box.equalsIgnoreCase("Sent");
            case 10:
                return !trashed && State.bool(message, "IsSaved");
            case 11:
                return !trashed;
            case 4:
                return !trashed && !box.equalsIgnoreCase("Sent") && category.equalsIgnoreCase("Billing");
            case 3:
                return !trashed && !box.equalsIgnoreCase("Sent") && category.toLowerCase().startsWith("service");
            default:
                return !trashed && !box.equalsIgnoreCase("Sent");
        }
    }

    private static int unread(State state, JsonObject user, int folder) {
        int count = 0;
        for (JsonObject message : state.where("messages", "UserID", State.str(user, "UserID"))) {
            if (inFolder(message, folder) && !State.bool(message, "IsRead")) {
                count++;
            }
        }
        return count;
    }

    /** The user's message with this id, or null. */
    private static JsonObject message(State state, JsonObject user, String id) {
        for (JsonObject message : state.where("messages", "MessageId", id)) {
            if (State.str(message, "UserID").equals(State.str(user, "UserID"))) {
                return message;
            }
        }
        return null;
    }

    /** MessageId as the app sends it: a JSON array ("[\"3001\",\"3002\"]") or a comma list. */
    private static Set<String> ids(String value) {
        Set<String> ids = new LinkedHashSet<>();
        String text = value.trim();
        if (text.startsWith("[")) {
            try {
                for (JsonElement id : JsonParser.parseString(text).getAsJsonArray()) {
                    ids.add(id.getAsString().trim());
                }
                return ids;
            } catch (RuntimeException e) {
                text = text.replaceAll("[\\[\\]\"]", "");
            }
        }
        for (String id : text.split(",")) {
            if (!id.trim().isEmpty()) {
                ids.add(id.trim());
            }
        }
        return ids;
    }

    /** The logged-in user, else the user the request's UserID names. */
    private static JsonObject userOf(Request request, State state) {
        JsonObject user = state.sessionUser(request);
        if (user != null) {
            return user;
        }
        String id = request.param("UserID").trim();
        return id.isEmpty() ? null : state.userById(id);
    }

    private static int nextId(JsonArray messages) {
        int max = 3000;
        for (JsonElement message : messages) {
            max = Math.max(max, number(State.str(message.getAsJsonObject(), "MessageId"), 0));
        }
        return max + 1;
    }

    private static String now() {
        return LocalDateTime.now().withNano(0).toString();
    }

    /** yyyy-MM-ddTHH:mm[:ss] to yyyy-MM-ddTHH:mm:ss.SSS; a bare date gets midnight. */
    private static String stamp(String text) {
        try {
            String value = text.length() == 10 ? text + "T00:00:00" : text;
            return LocalDateTime.parse(value).format(STAMP);
        } catch (RuntimeException e) {
            return text;
        }
    }
}

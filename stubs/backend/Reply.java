/*
 * Stand-in for the utility's backend (stubs/backend), not part of the app: one HTTP answer, with
 * the envelopes the app's ResponseHandler reads.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

public final class Reply {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    public final int status;
    public final String contentType;
    public final byte[] body;

    public Reply(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    /** A JSON body as it is, HTTP 200 (static files, payment adapter bodies, ipify). */
    public static Reply json(JsonElement body) {
        return json(200, body);
    }

    public static Reply json(int status, JsonElement body) {
        return new Reply(status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    public static Reply text(String body) {
        return new Reply(200, "text/plain; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The tagged success envelope: {status_code:200, responsestatus:1, result:{Status:1, Message, Data}}.
     * parseTaggedResponse hands Data to the tag's parser.
     */
    public static Reply result(JsonElement data, String message) {
        JsonObject result = new JsonObject();
        result.addProperty("Status", 1);
        result.addProperty("Message", message);
        result.add("Data", data == null ? JsonNull.INSTANCE : data);
        return envelope(result);
    }

    public static Reply result(JsonElement data) {
        return result(data, "Success");
    }

    /** The tagged failure envelope (result.Status 0): the app shows Message as the request's error. */
    public static Reply failure(String message) {
        JsonObject result = new JsonObject();
        result.addProperty("Status", 0);
        result.addProperty("Message", message);
        result.addProperty("Data", "");
        return envelope(result);
    }

    /** An HTTP error whose body carries status.message, which buildErrorResult prefers. */
    public static Reply error(int httpStatus, String message) {
        JsonObject status = new JsonObject();
        status.addProperty("error", true);
        status.addProperty("code", httpStatus);
        status.addProperty("message", message);
        JsonObject body = new JsonObject();
        body.add("status", status);
        return json(httpStatus, body);
    }

    /** The envelope parseJsonResponse hands "result" from: {status_code:200, responsestatus:1, result}. */
    public static Reply envelope(JsonElement result) {
        JsonObject body = new JsonObject();
        body.addProperty("status_code", 200);
        body.addProperty("responsestatus", 1);
        body.add("result", result);
        return json(body);
    }

    /** The {Table:[rows]} object many answers' Data is. */
    public static JsonObject table(JsonArray rows) {
        JsonObject data = new JsonObject();
        data.add("Table", rows);
        return data;
    }

    /** A {Status, Message} row. */
    public static JsonObject status(int status, String message) {
        JsonObject row = new JsonObject();
        row.addProperty("Status", String.valueOf(status));
        row.addProperty("Message", message);
        return row;
    }
}

/*
 * Stand-in for the utility's backend (stubs/backend), not part of the app: one HTTP request as
 * the handlers see it. Query, form-encoded, JSON and multipart bodies all end up in one parameter
 * map whose names are matched without regard to case, as the real backend's model binding does.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public final class Request {
    public final String method;
    /** Path as sent, without query, trailing slash removed (except for "/"). */
    public final String path;
    /** Raw query string, or "". */
    public final String query;
    /** Parameters in the order they came (query first, then body). */
    public final Map<String, String> params;
    /** Uploaded files of a multipart body: part name to bytes. */
    public final Map<String, byte[]> files;
    public final Map<String, String> headers;
    public final String body;
    public final String remoteAddress;

    private final Map<String, String> lookup = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

    private Request(String method, String path, String query, Map<String, String> params,
                    Map<String, byte[]> files, Map<String, String> headers, String body, String remoteAddress) {
        this.method = method;
        this.path = path;
        this.query = query;
        this.params = Collections.unmodifiableMap(params);
        this.files = Collections.unmodifiableMap(files);
        this.headers = Collections.unmodifiableMap(headers);
        this.body = body;
        this.remoteAddress = remoteAddress;
        lookup.putAll(params);
    }

    /** The parameter's value, "" when it was not sent. */
    public String param(String name) {
        String value = lookup.get(name);
        return value == null ? "" : value;
    }

    public boolean has(String name) {
        return lookup.containsKey(name);
    }

    /** The header's value, "" when it was not sent. */
    public String header(String name) {
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            if (entry.getKey().equalsIgnoreCase(name)) {
                return entry.getValue();
            }
        }
        return "";
    }

    /** The body parsed as JSON, or null when it is not JSON. */
    public JsonElement json() {
        try {
            return body.isEmpty() ? null : JsonParser.parseString(body);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Scheme, host and port the caller used, e.g. http://127.0.0.1:41234. */
    public String baseUrl() {
        String host = header("Host");
        return "http://" + (host.isEmpty() ? "127.0.0.1" : host);
    }

    @Override
    public String toString() {
        return method + " " + path + " " + params;
    }

    static Request read(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod().toUpperCase(Locale.ROOT);
        String rawPath = exchange.getRequestURI().getPath();
        String path = rawPath == null || rawPath.isEmpty() ? "/" : rawPath.replaceAll("/{2,}", "/");
        if (path.length() > 1 && path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        String query = exchange.getRequestURI().getRawQuery();
        query = query == null ? "" : query;

        Map<String, String> headers = new LinkedHashMap<>();
        for (Map.Entry<String, List<String>> entry : exchange.getRequestHeaders().entrySet()) {
            if (!entry.getValue().isEmpty()) {
                headers.put(entry.getKey(), entry.getValue().get(0));
            }
        }
        byte[] raw = exchange.getRequestBody().readAllBytes();
        String body = new String(raw, StandardCharsets.UTF_8);
        Map<String, String> params = new LinkedHashMap<>();
        Map<String, byte[]> files = new LinkedHashMap<>();
        readForm(query, params);

        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        contentType = contentType == null ? "" : contentType.toLowerCase(Locale.ROOT);
        if (contentType.startsWith("multipart/")) {
            readMultipart(raw, exchange.getRequestHeaders().getFirst("Content-Type"), params, files);
        } else if (contentType.contains("json") || body.trim().startsWith("{")) {
            readJson(body, params);
        } else if (!body.isEmpty()) {
            readForm(body, params);
        }
        String remote = exchange.getRemoteAddress() == null ? "" : exchange.getRemoteAddress().getAddress().getHostAddress();
        return new Request(method, path, query, params, files, headers, body, remote);
    }

    private static void readForm(String text, Map<String, String> into) {
        if (text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decode(name), decode(value));
        }
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (Exception e) {
            return text;
        }
    }

    private static void readJson(String body, Map<String, String> into) {
        JsonElement element;
        try {
            element = JsonParser.parseString(body);
        } catch (RuntimeException e) {
            return;
        }
        if (element != null && element.isJsonObject()) {
            JsonObject object = element.getAsJsonObject();
            for (String name : object.keySet()) {
                JsonElement value = object.get(name);
                if (value == null || value.isJsonNull()) {
                    into.put(name, "");
                } else if (value.isJsonPrimitive()) {
                    into.put(name, value.getAsString());
                } else {
                    into.put(name, value.toString());
                }
            }
        }
    }

    /** Splits a multipart body; text parts become parameters, file parts go to files (and their file name to params). */
    private static void readMultipart(byte[] raw, String contentType, Map<String, String> params, Map<String, byte[]> files) {
        String boundary = null;
        for (String piece : contentType.split(";")) {
            piece = piece.trim();
            if (piece.toLowerCase(Locale.ROOT).startsWith("boundary=")) {
                boundary = piece.substring(9).replace("\"", "");
            }
        }
        if (boundary == null) {
            return;
        }
        // ISO-8859-1 maps every byte to one char, so the split keeps binary parts intact.
        String all = new String(raw, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            String name = attribute(head, "name");
            if (name == null) {
                continue;
            }
            String fileName = attribute(head, "filename");
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (fileName != null) {
                files.put(name, bytes);
                params.put(name, fileName);
            } else {
                params.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static String attribute(String head, String attribute) {
        java.util.regex.Matcher matcher = java.util.regex.Pattern
                .compile("[; ]" + attribute + "=\"([^\"]*)\"", java.util.regex.Pattern.CASE_INSENSITIVE)
                .matcher(head);
        return matcher.find() ? matcher.group(1) : null;
    }
}

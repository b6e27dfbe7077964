/*
 * Stand-in for the utility's backend (stubs/backend), not part of the app: the server's data, held
 * in memory and seeded from data.json. "@date(N)" and "@month(N)" inside data.json strings stand for
 * dates relative to the day the state is loaded (yyyy-MM-dd / yyyy-MM), so due dates and usage
 * months stay current. Handlers run one at a time while holding this object's lock.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class State {
    /** Format of the per-section dates of GetMasterDataStatus. */
    public static final DateTimeFormatter SECTION_DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    /** A day as the app's US screens read it: MM/dd/yyyy. */
    public static final DateTimeFormatter US_DATE = DateTimeFormatter.ofPattern("MM/dd/yyyy", Locale.US);
    private static final Pattern RELATIVE = Pattern.compile("@(date|month)\\(([+-]?\\d+)\\)");
    private static final SecureRandom RANDOM = new SecureRandom();

    private final Path source;
    private JsonObject data;
    /** Pre-login ids handed out by GetId: tokenId to key. */
    private final Map<String, String> preLoginTokens = new HashMap<>();
    /** Session tokens handed out at login: token to UserID. */
    private final Map<String, String> sessions = new HashMap<>();
    private final java.util.Set<String> expired = new java.util.HashSet<>();

    public State(Path source) throws IOException {
        this.source = source;
        reset();
    }

    /** Reloads data.json and forgets every token, as a freshly started server. */
    public synchronized void reset() throws IOException {
        try (Reader reader = Files.newBufferedReader(source, StandardCharsets.UTF_8)) {
            JsonElement root = JsonParser.parseReader(reader);
            data = resolveDates(root).getAsJsonObject();
        }
        preLoginTokens.clear();
        sessions.clear();
        expired.clear();
    }

    /** The whole data tree; changes made here are what later requests see. */
    public synchronized JsonObject data() {
        return data;
    }

    /** The named top-level array, created empty when data.json has none. */
    public synchronized JsonArray list(String name) {
        JsonElement element = data.get(name);
        if (element == null || !element.isJsonArray()) {
            element = new JsonArray();
            data.add(name, element);
        }
        return element.getAsJsonArray();
    }

    /** The named top-level object, created empty when data.json has none. */
    public synchronized JsonObject object(String name) {
        JsonElement element = data.get(name);
        if (element == null || !element.isJsonObject()) {
            element = new JsonObject();
            data.add(name, element);
        }
        return element.getAsJsonObject();
    }

    /** Elements of the named array whose field equals the value (case-insensitive). */
    public synchronized List<JsonObject> where(String listName, String field, String value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : list(listName)) {
            if (element.isJsonObject() && str(element.getAsJsonObject(), field).equalsIgnoreCase(value)) {
                found.add(element.getAsJsonObject());
            }
        }
        return found;
    }

    public synchronized JsonObject first(String listName, String field, String value) {
        List<JsonObject> found = where(listName, field, value);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The user with this user name (case-insensitive), or null. */
    public JsonObject user(String userName) {
        return first("users", "UserName", userName.trim());
    }

    public JsonObject userById(String userId) {
        return first("users", "UserID", userId);
    }

    /** The user's service accounts, default account first. */
    public synchronized List<JsonObject> accountsOf(String userId) {
        List<JsonObject> accounts = where("accounts", "UserID", userId);
        JsonObject user = userById(userId);
        String defaultAccount = user == null ? "" : str(user, "DefaultAccountNumber");
        accounts.sort((a, b) -> Boolean.compare(!str(a, "AccountNumber").equals(defaultAccount),
                !str(b, "AccountNumber").equals(defaultAccount)));
        return accounts;
    }

    public JsonObject account(String accountNumber) {
        return first("accounts", "AccountNumber", accountNumber);
    }

    /**
     * The account the first of the request's params that holds one names (by AccountNumber or
     * UtilityAccountNumber), else the session user's default account, else null.
     */
    public synchronized JsonObject account(Request request, String... params) {
        for (String name : params) {
            String value = request.param(name).trim();
            if (!value.isEmpty()) {
                JsonObject account = account(value);
                if (account == null) {
                    account = first("accounts", "UtilityAccountNumber", value);
                }
                if (account != null) {
                    return account;
                }
            }
        }
        JsonObject user = sessionUser(request);
        if (user != null) {
            List<JsonObject> accounts = accountsOf(str(user, "UserID"));
            return accounts.isEmpty() ? null : accounts.get(0);
        }
        return null;
    }

    /** Date of a GetMasterDataStatus section ("1" site status, "3" URLs, "4" features, "6" validations, "8" labels). */
    public synchronized String sectionDate(String masterId) {
        JsonObject section = first("masterData", "MasterID", masterId);
        return section == null ? "" : str(section, "LastUpdated");
    }

    /** Marks a section changed now, so the app fetches it again on its next start. */
    public synchronized void touchSection(String masterId) {
        JsonObject section = first("masterData", "MasterID", masterId);
        if (section != null) {
            section.addProperty("LastUpdated", LocalDateTime.now(ZoneOffset.UTC).format(SECTION_DATE));
        }
    }

    /**
     * Labels of one language: key to text, in data.json order. English holds every label: the words in
     * labels.json beside data.json, under data.json's own; another language falls back to English.
     */
    public synchronized Map<String, String> labels(String languageCode) {
        Map<String, String> labels = new LinkedHashMap<>();
        if (!"EN".equalsIgnoreCase(languageCode)) {
            labels.putAll(labels("EN"));
        } else if (Files.exists(source.resolveSibling("labels.json"))) {
            try (Reader reader = Files.newBufferedReader(source.resolveSibling("labels.json"), StandardCharsets.UTF_8)) {
                for (Map.Entry<String, JsonElement> word : JsonParser.parseReader(reader).getAsJsonObject().entrySet()) {
                    if (!word.getKey().startsWith("_")) {
                        labels.put(word.getKey(), word.getValue().getAsString());
                    }
                }
            } catch (IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
        }
        JsonObject all = object("labels");
        for (String code : all.keySet()) {
            if (code.equalsIgnoreCase(languageCode) && all.get(code).isJsonObject()) {
                JsonObject byKey = all.getAsJsonObject(code);
                for (String key : byKey.keySet()) {
                    labels.put(key, byKey.get(key).getAsString());
                }
            }
        }
        return labels;
    }

    /** Hands out a pre-login id: {tokenId, key, saltValue, encryptionKey}. */
    public synchronized JsonObject newPreLoginToken() {
        JsonObject token = new JsonObject();
        String tokenId = UUID.randomUUID().toString();
        String key = hex(16);
        preLoginTokens.put(tokenId, key);
        token.addProperty("tokenId", tokenId);
        token.addProperty("key", key);
        token.addProperty("saltValue", hex(8));
        token.addProperty("encryptionKey", hex(32));
        return token;
    }

    public synchronized boolean isPreLoginToken(String tokenId, String key) {
        return key != null && key.equals(preLoginTokens.get(tokenId));
    }

    /** Opens a session for the user and returns its token. */
    public synchronized String newSession(String userId) {
        String token = hex(20);
        sessions.put(token, userId);
        return token;
    }

    /** The UserID a session token belongs to, or null. */
    public synchronized String sessionUser(String token) {
        return sessions.get(token);
    }

    public synchronized void endSession(String token) {
        sessions.remove(token);
    }

    /** Ends every live session on the server's side (as a timeout does): their requests get 401. */
    public synchronized void expireSessions() {
        expired.addAll(sessions.keySet());
        sessions.clear();
    }

    /** Whether the request carries the token of a session the server let expire. */
    public synchronized boolean expired(Request request) {
        String auth = request.header("Authorization");
        if (!auth.regionMatches(true, 0, "Basic ", 0, 6)) {
            return false;
        }
        try {
            String pair = new String(java.util.Base64.getDecoder().decode(auth.substring(6).trim()), StandardCharsets.UTF_8);
            return expired.contains(pair.substring(pair.indexOf(':') + 1));
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /**
     * The logged-in user a request speaks for: from its "Authorization: Basic base64(UserID:token)"
     * header when the token is a live session, else null.
     */
    public synchronized JsonObject sessionUser(Request request) {
        String auth = request.header("Authorization");
        if (!auth.regionMatches(true, 0, "Basic ", 0, 6)) {
            return null;
        }
        try {
            String pair = new String(java.util.Base64.getDecoder().decode(auth.substring(6).trim()), StandardCharsets.UTF_8);
            int colon = pair.indexOf(':');
            if (colon < 0) {
                return null;
            }
            String userId = sessions.get(pair.substring(colon + 1));
            return userId != null && userId.equals(pair.substring(0, colon)) ? userById(userId) : null;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** A field as text: "" when missing or null. */
    public static String str(JsonObject object, String field) {
        JsonElement value = object == null ? null : object.get(field);
        if (value == null || value.isJsonNull()) {
            return "";
        }
        return value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    public static double num(JsonObject object, String field) {
        try {
            return Double.parseDouble(str(object, field));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static boolean bool(JsonObject object, String field) {
        String value = str(object, field);
        return value.equalsIgnoreCase("true") || value.equals("1");
    }

    /** A shallow copy without the fields named (e.g. Password, nested lists). */
    public static JsonObject copyWithout(JsonObject object, String... drop) {
        JsonObject copy = object.deepCopy();
        for (String field : drop) {
            copy.remove(field);
        }
        return copy;
    }

    private static String hex(int bytes) {
        byte[] buffer = new byte[bytes];
        RANDOM.nextBytes(buffer);
        StringBuilder text = new StringBuilder();
        for (byte b : buffer) {
            text.append(String.format("%02x", b & 0xff));
        }
        return text.toString();
    }

    private static JsonElement resolveDates(JsonElement element) {
        if (element.isJsonObject()) {
            JsonObject object = element.getAsJsonObject();
            for (String key : new ArrayList<>(object.keySet())) {
                object.add(key, resolveDates(object.get(key)));
            }
        } else if (element.isJsonArray()) {
            JsonArray array = element.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                array.set(i, resolveDates(array.get(i)));
            }
        } else if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isString()) {
            Matcher matcher = RELATIVE.matcher(element.getAsString());
            if (matcher.find()) {
                StringBuffer text = new StringBuffer();
                do {
                    int amount = Integer.parseInt(matcher.group(2));
                    matcher.appendReplacement(text, matcher.group(1).equals("date")
                            ? LocalDate.now().plusDays(amount).toString()
                            : YearMonth.now().plusMonths(amount).toString());
                } while (matcher.find());
                matcher.appendTail(text);
                return new JsonPrimitive(text.toString());
            }
        }
        return element;
    }

    /** The number in the text, 0 when it holds none. */
    public static double number(String value) {
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The whole number in the text, the fallback when it holds none. */
    public static int number(String text, int fallback) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** The leading yyyy-MM-dd (or MM/dd/yyyy) of a date text, or null for "" and other text. */
    public static LocalDate date(String text) {
        String value = text == null ? "" : text.trim();
        try {
            if (value.length() >= 10 && value.charAt(4) == '-') {
                return LocalDate.parse(value.substring(0, 10));
            }
            if (value.length() >= 10 && value.charAt(2) == '/') {
                return LocalDate.parse(value.substring(0, 10), US_DATE);
            }
        } catch (DateTimeParseException e) {
            return null;
        }
        return null;
    }

    /** The amount rounded to cents. */
    public static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }

    /** An amount as a plain number with two decimals: 1234.50. */
    public static String plain(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    /** An amount as the app shows money: $1,234.50, -$12.00. */
    public static String money(double value) {
        return (value < 0 ? "-$" : "$") + String.format(Locale.US, "%,.2f", Math.abs(value));
    }

    /** The digits of the text ("" for null). */
    public static String digits(String text) {
        return text == null ? "" : text.replaceAll("\\D", "");
    }

    /** The rows sorted by the date field, newest first (a sorted copy). */
    public static List<JsonObject> newestFirst(List<JsonObject> rows, String dateField) {
        List<JsonObject> sorted = new ArrayList<>(rows);
        sorted.sort((a, b) -> str(b, dateField).compareTo(str(a, dateField)));
        return sorted;
    }

    /** An array holding the one row. */
    public static JsonArray array(JsonObject row) {
        JsonArray array = new JsonArray();
        array.add(row);
        return array;
    }

    /** Great-circle distance in miles. */
    public static double miles(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 3958.8 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}

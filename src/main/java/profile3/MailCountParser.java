/*
 * Extracts the unread count of the "All mail" mailbox from a GET_MAIL_COUNT_TAG response. The
 * Table field holds the mailbox list as a JSON string that is parsed a second time, and only its
 * first entry is read. Once past the parameter checks, every path, including an empty body, a
 * "null" table, a missing field or a non-numeric count, ends in Success, with 0 as the fallback,
 * so this parser never returns a Failure.
 */
package profile3;

import checks.Preconditions;
import kotlin.jvm.functions.Function1;
import java.util.Objects;
import ck.f;
import org.json.JSONArray;
import org.json.JSONObject;
import text.StringUtils;
import ui.ApiResult;

public final class MailCountParser extends f implements Function1<String, ApiResult<? extends Integer>> {
    @Override
    public final ApiResult<Integer> invoke(String p1) {
        Preconditions.checkNotNullParameter(p1, "p0");
        Objects.requireNonNull((ProfileResponseHandler) this.receiver);
        try {
            // An empty body skips all parsing and reaches the final return of 0.
            if (!StringUtils.equals(p1, "", true)) {
                // getString throws when Table is absent; the empty catch below turns that into a
                // count of 0.
                String table = new JSONObject(p1).getString("Table");
                if (!StringUtils.equals(table, "null", true) && !StringUtils.equals(table, "null", true)) {
                    // Table is itself JSON text, so it needs its own parse; example:
                    // {"Table":"[{\"Name\":\"All mail\",\"UnreadStatus\":\"5\"}]"} yields 5.
                    JSONArray mailboxes = new JSONArray(table);
                    if (mailboxes.length() <= 0) {
                        return new ApiResult.Success<>(0);
                    }
                    if (mailboxes.length() > 0) {
                        // Only the first entry is read, and only when it is the "All mail" box.
                        if (StringUtils.equals(mailboxes.optJSONObject(0).optString("Name"), "All mail", true)) {
                            String unreadStatus = mailboxes.optJSONObject(0).optString("UnreadStatus");
                            Preconditions.checkNotNullExpressionValue(unreadStatus, "jarray.optJSONObject(i).optString(\"UnreadStatus\")");
                            // A non-numeric UnreadStatus throws NumberFormatException here, which
                            // the empty catch turns into 0.
                            int unreadCount = Integer.parseInt(unreadStatus);
                            return new ApiResult.Success<>(unreadCount);
                        }
                        return new ApiResult.Success<>(0);
                    }
                }
            }
        } catch (Exception e) {}
        return new ApiResult.Success<>(0);
    }

    public MailCountParser(Object receiver) {
        super(1, receiver, ProfileResponseHandler.class, "parseMailCount", "parseMailCount(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }
}

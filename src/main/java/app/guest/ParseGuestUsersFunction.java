/*
 * Parses the guest-user list response, a JSON object whose Data array holds one object per guest,
 * each turned into a GuestUser. A missing or non-array Data gives an empty success list. A
 * malformed body gives an error result.
 */
package app.guest;

import app.billing.ui.AppUtils;
import kotlin.jvm.functions.Function1;
import ck.f;
import guestuser.GuestUser;
import java.util.ArrayList;
import java.util.Objects;
import org.json.JSONArray;
import org.json.JSONObject;
import checks.Preconditions;
import ui.ApiResult;

public final class ParseGuestUsersFunction extends f implements Function1 {
    public ParseGuestUsersFunction(final Object guestResponseParser) {
        super(1, guestResponseParser, GuestResponseParser.class, "parseGuestUsersData", "parseGuestUsersData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object o) {
        String p0 = (String) o;
        Preconditions.checkNotNullParameter(p0, "p0");
        Objects.requireNonNull((GuestResponseParser) this.receiver);
        ApiResult result;
        try {
            // optJSONArray returns null both when Data is absent and when it holds something other
            // than an array, e.g. {"Data":null}.
            JSONArray usersJson = new JSONObject(p0).optJSONArray("Data");
            if (usersJson != null) {
                String usersText = usersJson.toString();
                Preconditions.checkNotNullExpressionValue(usersText, "usersJSON.toString()");
                ArrayList list = new ArrayList<>();
                // The array is serialized and parsed again, so the loop works on a separate copy.
                JSONArray jsonArray = new JSONArray(usersText);
                if (jsonArray.length() > 0) {
                    int length = jsonArray.length();
                    for (int index = 0; index < length; index++) {
                        // getJSONObject throws on a non-object element, which fails the whole
                        // response rather than skipping that entry.
                        JSONObject jsonObject = jsonArray.getJSONObject(index);
                        Preconditions.checkNotNullExpressionValue(jsonObject, "jsonArray.getJSONObject(index)");
                        list.add(new GuestUser(jsonObject));
                    }
                }
                result = new ApiResult.Success<>(list);
            } else {
                ArrayList list = new ArrayList<>();
                result = new ApiResult.Success<>(list);
            }
        } catch (Exception e) {
            result = AppUtils.toErrorResult(e, "Some Error Occurred");
        }
        return result;
    }
}

/*
 * Adds up the TotalOutage field across the listTotalOutage array of a JSON object response and
 * returns the total as an Integer in ApiResult.Success. Any exception goes to
 * AppUtils.toErrorResult.
 */
package outage2;

import app.billing.ui.AppUtils;

import kotlin.jvm.functions.Function1;

import ck.f;

import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

import checks.Preconditions;

import ui.ApiResult;

public final class OutageCountParser extends f implements Function1 {
    public OutageCountParser(Object outageParser) {
        super(1, outageParser, OutageParser.class, "parseOutageCountData", "parseOutageCountData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object o) {
        String str = (String) o;
        Preconditions.checkNotNullParameter(str, "p0");
        Objects.requireNonNull((OutageParser) this.receiver);
        try {
            JSONObject json = new JSONObject(str);
            int countSum = 0;
            JSONArray list = json.optJSONArray("listTotalOutage");
            // A missing or empty array leaves the sum at zero rather than failing.
            if (list != null && list.length() > 0) {
                int count = list.length();
                for (int i = 0; i < count; i++) {
                    JSONObject item = list.optJSONObject(i);
                    // Non-object elements and elements without TotalOutage add 0; for
                    // [{TotalOutage:3},{TotalOutage:5},7] the result is 8.
                    countSum += item != null ? item.optInt("TotalOutage", 0) : 0;
                }
            }
            return new ApiResult.Success(Integer.valueOf(countSum));
        } catch (Exception e) {
            return AppUtils.toErrorResult(e, "Some Error Occurred");
        }
    }
}

/*
 * Builds a list of OutageSummary objects from a response body that is a top-level JSON array, one
 * object per element. OutageParser uses it for the OUTAGE_COUNTRY_TAG branch. The list is returned
 * inside ApiResult.Success, and any exception from parsing goes to AppUtils.toErrorResult.
 */
package outage2;

import app.billing.ui.AppUtils;

import kotlin.jvm.functions.Function1;

import ck.f;

import outage.OutageSummary;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

import checks.Preconditions;

import ui.ApiResult;

public final class CountyOutageParser extends f implements Function1 {
    public CountyOutageParser(Object outageParser) {
        super(1, outageParser, OutageParser.class, "parseCountyOutageData", "parseCountyOutageData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object o) {
        String str = (String) o;
        Preconditions.checkNotNullParameter(str, "p0");
        // this.receiver must be a non-null OutageParser, or the cast or check throws before
        // parsing; the parsing below never reads it.
        Objects.requireNonNull((OutageParser) this.receiver);
        try {
            ArrayList list = new ArrayList();
            // If the body is a JSON object rather than an array, this constructor throws and the
            // catch returns an error result.
            JSONArray array = new JSONArray(str);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                OutageSummary.OutageSummaryCreator companion = OutageSummary.CREATOR;
                // optJSONObject yields null for an element that is not an object, and that null
                // reaches this check before fromJson runs.
                Preconditions.checkNotNullExpressionValue(item, "countyJsonObject");
                list.add(companion.fromJson(item));
            }
            return new ApiResult.Success(list);
        } catch (Exception e) {
            return AppUtils.toErrorResult(e, "Some Error Occurred");
        }
    }
}

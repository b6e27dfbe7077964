/*
 * Parses the service-topics response, a JSON object, into a ReasonCatalog. Table1 rows supply
 * HolidayDate strings for stringList, and Table2 supplies the reasonList entries through
 * ReasonItem.parseReasons with true. A missing array counts as empty, so a response with neither
 * key gives an empty catalog. ServiceParser routes GET_SERVICE_TOPIC here, and any exception goes
 * to AppUtils.toErrorResult.
 */
package service;

import kotlin.jvm.functions.Function1;

import ck.f;

import app.reason.ReasonCatalog;
import app.reason.ReasonItem;

import app.common.ViewUtilsKt;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

import app.billing.ui.AppUtils;

import checks.Preconditions;

import ui.ApiResult;

public final class ServiceTopicsParser extends f implements Function1 {
    public ServiceTopicsParser(Object serviceParser) {
        super(1, serviceParser, ServiceParser.class, "parseServiceTopics", "parseServiceTopics(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object o) {
        String str = (String) o;
        Preconditions.checkNotNullParameter(str, "p0");
        Objects.requireNonNull((ServiceParser) this.receiver);
        try {
            JSONObject json = new JSONObject(str);
            ReasonCatalog data = new ReasonCatalog();
            JSONArray table1 = json.optJSONArray("Table1");
            // optJSONArray gives null for a missing or non-array value, and the empty substitute
            // lets the loop run zero times.
            if (table1 == null) {
                table1 = new JSONArray();
            }
            data.stringList.clear();
            int iterations = 0;
            for (int i = 0; i < table1.length(); i++) {
                Object optTable1 = table1.opt(iterations);
                // Elements that are not JSON objects are skipped, so stringList can be shorter
                // than Table1; for [object, 5, object] it gets two entries.
                if (optTable1 instanceof JSONObject) {
                    JSONObject obj = table1.optJSONObject(iterations);
                    data.stringList.add(ViewUtilsKt.trimToEmpty(obj.optString("HolidayDate")));
                }
                iterations++;
            }
            data.reasonList.clear();
            ArrayList topics = data.reasonList;
            JSONArray table2 = json.optJSONArray("Table2");
            if (table2 == null) {
                table2 = new JSONArray();
            }
            // ConnectMeTopicsParser passes a top-level array with false, while this passes the
            // Table2 array with true.
            topics.addAll(ReasonItem.parseReasons(table2, true));
            return new ApiResult.Success(data);
        } catch (Exception e) {
            return AppUtils.toErrorResult(e, "Some Error Occurred");
        }
    }
}

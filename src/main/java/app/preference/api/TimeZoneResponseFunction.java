/*
 * Converts a timezone Content string into a list of TimeZoneInfo objects read from its
 * objTimeZoneData array and returns it as ApiResult.Success; exceptions turn into an error result.
 */
package app.preference.api;

import app.billing.ui.AppUtils;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

import notification.prefs.TimeZoneInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import ui.ApiResult;

public final class TimeZoneResponseFunction extends FunctionReferenceImpl implements Function1 {
    public TimeZoneResponseFunction(PreferenceApiParser preferenceApiParser) {
        super(1, preferenceApiParser, PreferenceApiParser.class, "parseTimeZoneResponse", "parseTimeZoneResponse(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object o) {
        String str = (String) o;
        Intrinsics.checkNotNullParameter(str, "p0");
        TimeZoneInfo.TimeZoneInfoCreator creator = TimeZoneInfo.CREATOR;
        try {
            JSONObject json = new JSONObject(str);
            JSONArray timeZones = json.optJSONArray("objTimeZoneData");
            // A missing or non-array objTimeZoneData yields an empty list, still reported as
            // success.
            if (timeZones == null) {
                timeZones = new JSONArray();
            }
            creator.getClass();
            ArrayList arrayList = new ArrayList(0);
            int length = timeZones.length();
            for (int i = 0; i < length; i++) {
                // Entries that are not JSON objects are skipped, so [obj, 5, obj] gives a two-item
                // list in the same order.
                if (timeZones.opt(i) instanceof JSONObject) {
                    JSONObject item = timeZones.optJSONObject(i);
                    Intrinsics.checkNotNullExpressionValue(item, "jsonArray.optJSONObject(index)");
                    // Each object goes through the same creator, so a throw from fromJson abandons
                    // the whole list.
                    arrayList.add(creator.fromJson(item));
                }
            }
            return new ApiResult.Success(arrayList);
        } catch (Exception e) {
            return AppUtils.toErrorResult(e, "Some Error Occurred");
        }
    }
}

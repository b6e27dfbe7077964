/*
 * Parses the current-outage response, a JSON object with arrays under Table1, Table, Table2 and
 * listTotalOutage, into an OutageList for OutageParser's OUTAGE_CURRENT_TAG branch. Each of the
 * four arrays is read the same way: a missing key counts as an empty array, and every element goes
 * to the matching CREATOR.fromJson. The outage, coordinate and count lists are stored on the
 * OutageList, which is returned in ApiResult.Success. Any exception along the way goes to
 * AppUtils.toErrorResult instead.
 */
package outage2;

import app.billing.ui.AppUtils;

import kotlin.jvm.functions.Function1;

import ck.f;

import com.pelnelio.scm.module.outage.model.OutageData;
import com.pelnelio.scm.module.outage.model.OutageLatLngData;

import outage.OutageCount;
import outage.OutageList;
import outage.OutageStatus;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

import checks.Preconditions;

import ui.ApiResult;

public final class CurrentOutageParser extends f implements Function1 {
    public CurrentOutageParser(Object outageParser) {
        super(1, outageParser, OutageParser.class, "parseCurrentOutageData", "parseCurrentOutageData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object o) {
        String str = (String) o;
        Preconditions.checkNotNullParameter(str, "p0");
        Objects.requireNonNull((OutageParser) this.receiver);
        // Created before the try, but its fields are set only after all four arrays have parsed.
        OutageList response = new OutageList();
        try {
            JSONObject jsonObject = new JSONObject(str);
            JSONArray array = jsonObject.optJSONArray("Table1");
            // optJSONArray returns null for a missing key or a non-array value, so the empty
            // substitute makes the loop run zero times instead of failing.
            if (array == null) {
                array = new JSONArray();
            }
            ArrayList outages = new ArrayList(array.length());
            int index = 0;
            // index advances in step with i, so pass i reads element i; with three elements, it
            // reads 0, 1 and 2.
            for (int i = 0; i < array.length(); i++) {
                int next = index + 1;
                JSONObject item = array.optJSONObject(index);
                // OutageData.fromJson gets the whole response object as well as the element,
                // unlike the other creators here.
                outages.add(OutageData.CREATOR.fromJson(item, jsonObject));
                index = next;
            }
            JSONArray array2 = jsonObject.optJSONArray("Table");
            if (array2 == null) {
                array2 = new JSONArray();
            }
            ArrayList latLngs = new ArrayList(array2.length());
            int index2 = 0;
            for (int i2 = 0; i2 < array2.length(); i2++) {
                int next2 = index2 + 1;
                JSONObject item2 = array2.optJSONObject(index2);
                latLngs.add(OutageLatLngData.CREATOR.fromJson(item2));
                index2 = next2;
            }
            JSONArray array3 = jsonObject.optJSONArray("Table2");
            if (array3 == null) {
                array3 = new JSONArray();
            }
            ArrayList details = new ArrayList(array3.length());
            int index3 = 0;
            for (int i3 = 0; i3 < array3.length(); i3++) {
                int next3 = index3 + 1;
                JSONObject item3 = array3.optJSONObject(index3);
                details.add(OutageStatus.CREATOR.fromJson(item3));
                index3 = next3;
            }
            // The same array also feeds OutageCountParser, which only sums its TotalOutage values
            // instead of building OutageCount objects.
            JSONArray array4 = jsonObject.optJSONArray("listTotalOutage");
            if (array4 == null) {
                array4 = new JSONArray();
            }
            ArrayList counts = new ArrayList(array4.length());
            int index4 = 0;
            for (int i4 = 0; i4 < array4.length(); i4++) {
                int next4 = index4 + 1;
                JSONObject item4 = array4.optJSONObject(index4);
                counts.add(OutageCount.CREATOR.fromJson(item4));
                index4 = next4;
            }
            // Assigned only after every loop finishes, so an exception in any array sends the
            // catch an untouched OutageList rather than a partly filled one.
            response.outages = outages;
            response.latLngs = latLngs;
            response.counts = counts;
            return new ApiResult.Success(response);
        } catch (Exception e) {
            return AppUtils.toErrorResult(e, "Some Error Occurred");
        }
    }
}

/*
 * Parses the planned-outage response, a JSON object with arrays under Table1, Table, Table2 and
 * listTotalOutage, into an OutageDetails for OutageParser's OUTAGE_PLANNED_TAG branch. Each array
 * is read the same way: a missing key counts as empty, and each element goes to the matching
 * CREATOR.fromJson. The outage and count lists are assigned to the OutageDetails, which is
 * returned in ApiResult.Success. Any exception goes to AppUtils.toErrorResult.
 */
package outage2;

import app.billing.ui.AppUtils;

import kotlin.jvm.functions.Function1;

import ck.f;

import com.pelnelio.scm.module.outage.model.OutageData;
import com.pelnelio.scm.module.outage.model.OutageLatLngData;

import outage.OutageCount;
import outage.OutageDetails;
import outage.OutageStatus;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

import checks.Preconditions;

import ui.ApiResult;

public final class PlannedOutageParser extends f implements Function1 {
    public PlannedOutageParser(Object outageParser) {
        super(1, outageParser, OutageParser.class, "parsePlannedOutageData", "parsePlannedOutageData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object o) {
        String str = (String) o;
        Preconditions.checkNotNullParameter(str, "p0");
        // this.receiver must be a non-null OutageParser; nothing below reads it.
        Objects.requireNonNull((OutageParser) this.receiver);
        OutageDetails response = new OutageDetails();
        try {
            JSONObject json = new JSONObject(str);
            JSONArray table1 = json.optJSONArray("Table1");
            // optJSONArray gives null for a missing or non-array value, so the empty substitute
            // makes the loop run zero times.
            if (table1 == null) {
                table1 = new JSONArray();
            }
            ArrayList outages = new ArrayList(table1.length());
            int iterations = 0;
            // iterations rises once per pass together with i, so pass i reads element i.
            for (int i = 0; i < table1.length(); i++) {
                JSONObject item = table1.optJSONObject(iterations);
                // OutageData.fromJson receives the full response object as well as the element.
                outages.add(OutageData.CREATOR.fromJson(item, json));
                iterations++;
            }
            JSONArray table = json.optJSONArray("Table");
            if (table == null) {
                table = new JSONArray();
            }
            ArrayList latLngs = new ArrayList(table.length());
            int iterations2 = 0;
            for (int i2 = 0; i2 < table.length(); i2++) {
                JSONObject item2 = table.optJSONObject(iterations2);
                latLngs.add(OutageLatLngData.CREATOR.fromJson(item2));
                iterations2++;
            }
            JSONArray table2 = json.optJSONArray("Table2");
            if (table2 == null) {
                table2 = new JSONArray();
            }
            ArrayList details = new ArrayList(table2.length());
            int iterations3 = 0;
            for (int i3 = 0; i3 < table2.length(); i3++) {
                JSONObject item3 = table2.optJSONObject(iterations3);
                details.add(OutageStatus.CREATOR.fromJson(item3));
                iterations3++;
            }
            JSONArray listTotalOutageData = json.optJSONArray("listTotalOutage");
            if (listTotalOutageData == null) {
                listTotalOutageData = new JSONArray();
            }
            ArrayList counts = new ArrayList(listTotalOutageData.length());
            int iterations4 = 0;
            for (int i4 = 0; i4 < listTotalOutageData.length(); i4++) {
                JSONObject item4 = listTotalOutageData.optJSONObject(iterations4);
                counts.add(OutageCount.CREATOR.fromJson(item4));
                iterations4++;
            }
            // Set only after all four loops complete, so a failure in any array reaches the catch
            // before the details are filled.
            response.outages = outages;
            response.counts = counts;
            return new ApiResult.Success(response);
        } catch (Exception e) {
            return AppUtils.toErrorResult(e, "Some Error Occurred");
        }
    }
}

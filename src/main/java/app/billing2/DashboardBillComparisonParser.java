/*
 * Parses the dashboard bill comparison reply into four numbers packed into a RoutePoint.
 * Current-period usage comes from the first getTentativeData entry, and the last bill and last
 * year's bill come from the first objBillingWithUsageEntity entry. A missing array or entry is
 * replaced by an empty one, so reads fall back to defaults. Along the way it converts the billing
 * and payment history arrays to BillingData lists and scans the billing list for entries dated in
 * the current and previous year. Any exception, including one raised while reading history dates,
 * becomes AppUtils.toErrorResult with "Some Error Occurred".
 */
package app.billing2;

import kotlin.jvm.functions.Function1;

import ck.f;

import com.pelnelio.scm.module.billing.model.BillingData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

import checks.Preconditions;

import app.billing.ui.AppUtils;

import app.common.DateUtils;

import app.common.ViewUtilsKt;

import app.model5.RoutePoint;

import ui.ApiResult;

public final class DashboardBillComparisonParser extends f implements Function1 {
    public DashboardBillComparisonParser(Object obj) {
        super(1, obj, BillingApiResponseParser.class, "parseDashboardBillComparision", "parseDashboardBillComparision(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object obj) {
        String str = (String) obj;
        Preconditions.checkNotNullParameter(str, "p0");
        Objects.requireNonNull((BillingApiResponseParser) this.receiver);
        ApiResult result;
        try {
            Object thisYearBill;
            JSONObject jSONObject = new JSONObject(str);
            JSONArray optJSONArray = jSONObject.optJSONArray("getTentativeData");
            if (optJSONArray == null) {
                optJSONArray = new JSONArray();
            }
            // optJSONObject returns null for an empty array or a non-object element, and the empty
            // object substitutes so the later optDouble calls do not throw.
            JSONObject optJSONObject = optJSONArray.optJSONObject(0);
            if (optJSONObject == null) {
                optJSONObject = new JSONObject();
            }
            // A missing history array is not replaced here; the null check simply leaves the list
            // empty.
            JSONArray optJSONArray2 = jSONObject.optJSONArray("objBillingHistoryEntity");
            ArrayList arrayList2 = new ArrayList();
            if (optJSONArray2 != null) {
                for (int i = 0; i < optJSONArray2.length(); i++) {
                    BillingData.BillingDataCompanion billingDataCompanion = BillingData.Companion;
                    JSONObject optJSONObject2 = optJSONArray2.optJSONObject(i);
                    Preconditions.checkNotNullExpressionValue(optJSONObject2, "jsonBillDataJsonArray.optJSONObject(i)");
                    arrayList2.add(billingDataCompanion.fromJson(optJSONObject2));
                }
            }
            JSONArray optJSONArray3 = jSONObject.optJSONArray("objBillingPaymentHistoryEntity");
            ArrayList arrayList3 = new ArrayList();
            if (optJSONArray3 != null) {
                for (int i2 = 0; i2 < optJSONArray3.length(); i2++) {
                    BillingData.BillingDataCompanion billingDataCompanion2 = BillingData.Companion;
                    JSONObject optJSONObject3 = optJSONArray3.optJSONObject(i2);
                    Preconditions.checkNotNullExpressionValue(optJSONObject3, "jsonPaymentsDataJsonArray.optJSONObject(i)");
                    arrayList3.add(billingDataCompanion2.fromJson(optJSONObject3));
                }
            }
            // Finds the first billing entry whose base date falls in the current calendar year; if
            // the loop runs out, the result is null.
            Iterator it = arrayList2.iterator();
            while (true) {
                if (!it.hasNext()) {
                    thisYearBill = null;
                    break;
                }
                thisYearBill = it.next();
                BillingData billingData = (BillingData) thisYearBill;
                DateUtils dateUtils = DateUtils.INSTANCE;
                String billingDataBaseDate = billingData.getBillingDataBaseDate();
                Preconditions.checkNotNullParameter(billingDataBaseDate, "dateString");
                // Dates use the pattern yyyy-MM-dd'T'HH:mm:ss in the
                // default time zone.
                Calendar instance = Calendar.getInstance();
                Calendar instance2 = Calendar.getInstance();
                instance2.setTime(dateUtils.parseDateString(billingDataBaseDate, "yyyy-MM-dd'T'HH:mm:ss"));
                // The comparison uses YEAR only, so entries from any month of the same year match,
                // and the first match in list order wins.
                if (instance.get(Calendar.YEAR) == instance2.get(Calendar.YEAR)) {
                    break;
                }
            }
            BillingData billingData2 = (BillingData) thisYearBill;
            Iterator it2 = arrayList2.iterator();
            while (true) {
                if (!it2.hasNext()) {
                    obj = null;
                    break;
                }
                obj = it2.next();
                BillingData billingData3 = (BillingData) obj;
                DateUtils dateUtils2 = DateUtils.INSTANCE;
                String billingDataBaseDate2 = billingData3.getBillingDataBaseDate();
                Preconditions.checkNotNullParameter(billingDataBaseDate2, "dateString");
                Calendar instance3 = Calendar.getInstance();
                // Field 1 is Calendar.YEAR, so this moves the reference back one year; in year Y
                // the loop looks for the first entry dated in Y-1.
                instance3.add(1, -1);
                Calendar instance4 = Calendar.getInstance();
                instance4.setTime(dateUtils2.parseDateString(billingDataBaseDate2, "yyyy-MM-dd'T'HH:mm:ss"));
                if (instance3.get(Calendar.YEAR) == instance4.get(Calendar.YEAR)) {
                    break;
                }
            }
            BillingData billingData4 = (BillingData) obj;
            JSONArray optJSONArray4 = jSONObject.optJSONArray("objBillingWithUsageEntity");
            if (optJSONArray4 == null) {
                optJSONArray4 = new JSONArray();
            }
            JSONObject optJSONObject4 = optJSONArray4.optJSONObject(0);
            if (optJSONObject4 == null) {
                optJSONObject4 = new JSONObject();
            }
            // optDouble returns NaN when the key is missing or not numeric, so an absent
            // getTentativeData entry yields NaN rather than zero for these two values.
            double expectedUsage = optJSONObject.optDouble("ExpectedUsage");
            double soFar = optJSONObject.optDouble("SoFar");
            // Unlike the two values above, these arrive as text and go through
            // ViewUtilsKt.parseDoubleOrZero instead of optDouble.
            double lastBill = ViewUtilsKt.parseDoubleOrZero(optJSONObject4.optString("LastBill"), 0.0d, 1);
            double lastYearBill = ViewUtilsKt.parseDoubleOrZero(optJSONObject4.optString("LastYearBill"), 0.0d, 1);
            // The route fields carry bill amounts: originLatitude holds SoFar, originLongitude
            // ExpectedUsage, destLatitude LastBill and destLongitude LastYearBill, and readers
            // must use the same mapping.
            RoutePoint routePoint = new RoutePoint();
            routePoint.originLatitude = soFar;
            routePoint.originLongitude = expectedUsage;
            routePoint.destLatitude = lastBill;
            routePoint.destLongitude = lastYearBill;
            return new ApiResult.Success<>(routePoint);
        } catch (Exception e) {
            result = AppUtils.toErrorResult(e, "Some Error Occurred");
        }
        return result;
    }
}

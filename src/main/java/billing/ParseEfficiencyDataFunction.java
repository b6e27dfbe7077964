/*
 * Turns an energy-efficiency JSON response into an EntryGroup wrapped in ApiResult.Success. The
 * "EfficiencyData" items become PromotionDetail headers and the "Quarterly" items become
 * QuarterlyUsage entries, both read from the first object of the "Efficiency" array.
 * BillResponseParser uses it for the GET_ENERGY_EFFICIENCY_REPORT tag. Exceptions inside the try
 * become an error result built by AppUtils.toErrorResult.
 */
package billing;

import app.billing.ui.AppUtils;
import app.model.PromotionDetail;
import app.model2.EntryGroup;
import app.model2.QuarterlyUsage;
import kotlin.jvm.functions.Function1;
import ck.f;
import java.util.ArrayList;
import java.util.Objects;
import org.json.JSONArray;
import org.json.JSONObject;
import ui.ApiResult;

public final class ParseEfficiencyDataFunction extends f
  implements Function1
{

    public ParseEfficiencyDataFunction(Object receiver)
    {
        super(1, receiver, BillResponseParser.class, "parseEfficiencyData", "parseEfficiencyData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object obj)
    {
        String response = (String)obj;
        // This is outside the try, so a null receiver throws instead of returning an error result.
        Objects.requireNonNull((BillResponseParser)receiver);
        ApiResult result;
        try
        {
            JSONArray efficiency = (new JSONObject(response)).optJSONArray("Efficiency");
            // Each missing level is replaced by an empty value, so a body of {} yields a group
            // with two empty lists instead of an error. Unparsable JSON, by contrast, reaches the
            // catch.
            JSONArray efficiencyArray = efficiency == null ? new JSONArray() : efficiency;
            JSONObject efficiencyObject = efficiencyArray.optJSONObject(0);
            if (efficiencyObject == null)
                efficiencyObject = new JSONObject();
            JSONArray efficiencyData = efficiencyObject.optJSONArray("EfficiencyData");
            if (efficiencyData == null)
                efficiencyData = new JSONArray();
            ArrayList<PromotionDetail> headers = new ArrayList<>();
            int length = efficiencyData.length();
            for (int i = 0; i < length; i++)
            {
                // optJSONObject gives null for an element that is not an object, and that null is
                // passed to fromJson as is.
                JSONObject item = efficiencyData.optJSONObject(i);
                headers.add(PromotionDetail.fromJson(item));
            }

            JSONArray quarterly = efficiencyObject.optJSONArray("Quarterly");
            if (quarterly == null)
                quarterly = new JSONArray();
            ArrayList<QuarterlyUsage> entries = new ArrayList<>(quarterly.length());
            int quarterlyLength = quarterly.length();
            for (int index = 0; index < quarterlyLength; index++)
            {
                QuarterlyUsage.QuarterlyUsageCreator creator = QuarterlyUsage.CREATOR;
                JSONObject item = quarterly.optJSONObject(index);
                entries.add(creator.fromJson(item));
            }

            EntryGroup group = new EntryGroup();
            group.headers = headers;
            group.entries = entries;
            result = new ApiResult.Success<>(group);
        }
        catch (Exception exception)
        {
            result = AppUtils.toErrorResult(exception, "Some Error Occurred");
        }
        return result;
    }
}

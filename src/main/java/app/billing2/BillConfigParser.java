/*
 * Parses billing configuration settings from the configSettings array of a JSON object body into a
 * list of SimpleAddress items, one per element. Each item carries the ConfigType text in line and
 * the ConfigValue text in suburb, both passed through trimToEmpty. Any parse failure returns the
 * generic error result.
 */
package app.billing2;

import app.account.model.SimpleAddress;
import app.billing.ui.AppUtils;
import app.common.ViewUtilsKt;
import kotlin.jvm.functions.Function1;
import ck.f;
import java.util.ArrayList;
import java.util.Objects;
import org.json.JSONArray;
import org.json.JSONObject;
import checks.Preconditions;
import ui.ApiResult;

public final class BillConfigParser extends f implements Function1<String, ApiResult> {
    public BillConfigParser(Object obj) {
        super(1, obj, BillingApiResponseParser.class, "parseBillConfigDetails", "parseBillConfigDetails(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public final ApiResult invoke(String str) {
        Preconditions.checkNotNullParameter(str, "p0");
        Object obj3 = this.receiver;
        Objects.requireNonNull(obj3);
        ApiResult apiResult;
        try {
            JSONObject apiResponse = new JSONObject(str);
            JSONArray array = apiResponse.optJSONArray("configSettings");
            // A missing or non-array configSettings is replaced by an empty array, so {} yields a
            // success holding an empty list rather than an error.
            array = array != null ? array : new JSONArray();
            ArrayList<SimpleAddress> addresses = new ArrayList<>(array.length());
            int length = array.length();

            for (int i = 0; i < length; i++) {
                JSONObject obj = array.optJSONObject(i);

                // Non-object elements are read as an empty object. optString then gives empty text
                // for every key, so such an element still adds an item with blank fields.
                obj = obj != null ? obj : new JSONObject();
                SimpleAddress simpleAddress = new SimpleAddress();

                String configType = ViewUtilsKt.trimToEmpty(obj.optString("ConfigType"));
                Preconditions.checkNotNullParameter(configType, "<set-?>");
                simpleAddress.line = configType;

                String configValue = ViewUtilsKt.trimToEmpty(obj.optString("ConfigValue"));
                Preconditions.checkNotNullParameter(configValue, "<set-?>");
                simpleAddress.suburb = configValue;

                Preconditions.checkNotNullParameter(ViewUtilsKt.trimToEmpty(obj.optString("IsActive")), "<set-?>");
                addresses.add(simpleAddress);
            }

            apiResult = new ApiResult.Success<>(addresses);
        } catch (Exception ex) {
            apiResult = AppUtils.toErrorResult(ex, "Some Error Occurred");
        }
        return apiResult;

    }

}

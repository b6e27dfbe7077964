/*
 * Parses the DR data response. When Data holds a non-empty r1 array, the whole Data object becomes
 * an EnergySummary. Otherwise a failure carries the server Message or, if there is none, a
 * localized no-event label. Exceptions end in ErrorResults with the generic message.
 */
package app.survey;

import android.text.TextUtils;

import app.billing.ui.ErrorResults;

import checks.Preconditions;

import app.model.EnergySummary;

import kotlin.jvm.functions.Function1;

import java.util.Objects;

import org.json.JSONObject;

import strings.StringResolver;

import ck.f;

import ui.ApiResult;

public final class DrDataParseFunction extends f implements Function1 {
    public DrDataParseFunction(Object responseParser) {
        super(1, responseParser, ResponseParser.class, "parseDRData", "parseDRData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object o) {
        String p0 = (String) o;
        Preconditions.checkParameterNotNull(p0, "p0");
        Objects.requireNonNull((ResponseParser) this.receiver);
        try {
            JSONObject jsonObject1 = new JSONObject(p0);
            // getJSONObject throws when Data is absent or is not an object, so such a body goes to
            // the catch rather than to the message branches.
            JSONObject jsonObject = jsonObject1.getJSONObject("Data");
            if (jsonObject.has("r1") && jsonObject.getJSONArray("r1").length() > 0) {
                return new ApiResult.Success<>(EnergySummary.fromJson(jsonObject));
            } else if (TextUtils.isEmpty(jsonObject1.optString("Message")) || Preconditions.areEqual(jsonObject1.optString("Message"), "null")) {
                return new ApiResult.Failure(StringResolver.getLabel(com.sus.scm_cosd.R.string.ML_No_Event_On_DR));
            } else {
                String optString = jsonObject1.optString("Message");
                Preconditions.checkNotNullValue(optString, "jsonObject1.optString(\"Message\")");
                return new ApiResult.Failure(optString);
            }
        } catch (Exception e) {
            return ErrorResults.fromException(e, "Some Error Occurred");
        }
    }
}

/*
 * Reads the IsAverageBilling flag from the nested objEnrollLevelPlan part of the reply. A STATUS
 * of "1" or "true" gives Success with that flag as a Boolean. Any other STATUS gives Failure
 * carrying the plan's Message.
 */
package app.billing2;

import kotlin.jvm.functions.Function1;

import ck.f;

import java.util.Objects;

import text.StringUtils;

import org.json.JSONObject;

import checks.Preconditions;

import app.billing.ui.AppUtils;

import ui.ApiResult;

public final class LevelPayStatusParser extends f implements Function1 {
    public LevelPayStatusParser(Object obj) {
        super(1, obj, BillingApiResponseParser.class, "parseLevelPayStatus", "parseLevelPayStatus(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object obj) {
        String str = (String) obj;
        Preconditions.checkNotNullParameter(str, "p0");
        Objects.requireNonNull((BillingApiResponseParser) this.receiver);
        try {
            // The nested plan is fetched as text and parsed again, so it may arrive as an object
            // or a string; a missing key yields "" and the parse throws into the catch.
            JSONObject jSONObject = new JSONObject(new JSONObject(str).optString("objEnrollLevelPlan"));
            // The str parameter is reused to hold STATUS, which is compared as text, so a numeric
            // 1 and the string "1" both match.
            str = jSONObject.optString("STATUS");
            String optString = jSONObject.optString("Message");
            // optBoolean gives false when IsAverageBilling is missing, so a success with no flag
            // reports false.
            boolean optBoolean = jSONObject.optBoolean("IsAverageBilling");
            if (StringUtils.equals(str, "1", true) || StringUtils.equals(str, "true", true)) {
                return new ApiResult.Success<>(Boolean.valueOf(optBoolean));
            }
            Preconditions.checkNotNullExpressionValue(optString, "message");
            return new ApiResult.Failure(optString);
        } catch (Exception e) {
            return AppUtils.toErrorResult(e, "Some Error Occurred");
        }
    }
}

/*
 * Reads IsAverageBilling from the objEnrollLevelPlan part of a level-pay enrollment reply and
 * returns it as a Boolean inside Success, with no status check.
 */
package app.billing2;

import kotlin.jvm.functions.Function1;

import ck.f;

import java.util.Objects;

import org.json.JSONObject;

import checks.Preconditions;

import ui.ApiResult;

public final class EnrollLevelPayParser extends f implements Function1 {
    public EnrollLevelPayParser(Object obj) {
        super(1, obj, BillingApiResponseParser.class, "parseEnrollLevelPay", "parseEnrollLevelPay(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object obj) {
        String str = (String) obj;
        Preconditions.checkNotNullParameter(str, "p0");
        Objects.requireNonNull((BillingApiResponseParser) this.receiver);
        JSONObject jSONObject = new JSONObject();
        try {
            // optString turns a nested objEnrollLevelPlan object into its JSON text, so it is
            // parsed again whether it was sent as an object or as a string.
            jSONObject = new JSONObject(new JSONObject(str).optString("objEnrollLevelPlan"));
        } catch (Exception e) {
            // On any parse error the empty object stays, and optBoolean then yields false, so the
            // result is Success(false) and never a Failure.
            e.printStackTrace();
        }
        return new ApiResult.Success<>(jSONObject.optBoolean("IsAverageBilling"));
    }
}

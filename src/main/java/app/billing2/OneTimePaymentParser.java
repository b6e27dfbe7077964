/*
 * Converts the one-time payment reply into a UserAccount through UserAccount.CREATOR.fromJson and
 * wraps it in Success. There is no status check here, so any status handling must live in fromJson
 * or the caller. Text that is not a JSON object, or an exception thrown by fromJson, becomes the
 * generic error result.
 */
package app.billing2;

import kotlin.jvm.functions.Function1;

import ck.f;

import java.util.Objects;

import org.json.JSONObject;

import checks.Preconditions;

import app.billing.ui.AppUtils;

import app.account.model.UserAccount;

import ui.ApiResult;

public final class OneTimePaymentParser extends f implements Function1 {
    public OneTimePaymentParser(Object obj) {
        super(1, obj, BillingApiResponseParser.class, "parseOneTimePaymentData", "parseOneTimePaymentData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object obj) {
        String str = (String) obj;
        Preconditions.checkNotNullParameter(str, "p0");
        Objects.requireNonNull((BillingApiResponseParser) this.receiver);
        try {
            return new ApiResult.Success<>(UserAccount.CREATOR.fromJson(new JSONObject(str)));
        } catch (Exception e) {
            return AppUtils.toErrorResult(e, "Some Error Occurred");
        }
    }
}

/*
 * Turns the account-overview response into an ApiResult: invoke builds a JSONObject from the raw
 * body, maps it with AccountOverview.fromJson and wraps the object in ApiResult.Success. Any
 * exception while parsing or mapping becomes AppUtils.toErrorResult with a fixed message.
 */
package app.account.response;

import app.billing.ui.AppUtils;

import kotlin.jvm.functions.Function1;

import ck.f;

import org.json.JSONObject;

import overview.AccountOverview;

import checks.Preconditions;

import ui.ApiResult;

public final class AccountOverviewParser extends f implements Function1 {
    public AccountOverviewParser(Object responseParser) {
        super(1, responseParser, ResponseParser.class, "parseAccountOverviewData", "parseAccountOverviewData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override // bk.l
    public Object invoke(Object o) {
        // The cast runs before the try block, so a non-String argument throws ClassCastException
        // instead of becoming an error result.
        String str = (String) o;
        Preconditions.checkNotNullParameter(str, "p0");
        ApiResult result;
        try {
            AccountOverview accountOverview = AccountOverview.fromJson(new JSONObject(str));
            result = new ApiResult.Success<>(accountOverview);
        } catch (Exception e) {
            result = AppUtils.toErrorResult(e, "Some Error Occurred");
        }
        return result;
    }
}

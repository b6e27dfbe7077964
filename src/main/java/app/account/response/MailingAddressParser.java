/*
 * Result adapter for the PUT_MAILING_ADDRESS request. invoke checks that the String body is
 * present, then returns ApiResult.Success with an empty string. Any exception would go to
 * AppUtils.toErrorResult with a fixed message.
 */
package app.account.response;

import app.billing.ui.AppUtils;

import kotlin.jvm.functions.Function1;

import ck.f;

import checks.Preconditions;

import ui.ApiResult;

public final class MailingAddressParser extends f implements Function1 {
    public MailingAddressParser(Object responseParser) {
        super(1, responseParser, ResponseParser.class, "parseMailingAddressUpdateData", "parseMailingAddressUpdateData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override // bk.l
    public Object invoke(Object o) {
        // The cast runs first, so a non-String argument throws ClassCastException before the null
        // check.
        Preconditions.checkNotNullParameter((String) o, "p0");
        ApiResult result;
        // The response body is not parsed; success carries an empty string.
        try {
            result = new ApiResult.Success<>("");
        } catch (Exception e) {
            result = AppUtils.toErrorResult(e, "Some Error Occurred");
        }
        return result;
    }
}

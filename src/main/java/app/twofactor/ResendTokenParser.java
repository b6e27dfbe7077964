/*
 * Parses the response to resending a two-factor token. The body is read as one JSON object and
 * converted with ContactInfo's fromJson into a success result. Any exception, including invalid
 * JSON, yields a generic error result through AppUtils.
 */
package app.twofactor;

import app.billing.ui.AppUtils;

import kotlin.jvm.functions.Function1;

import checks.Preconditions;

import ck.f;

import app.model3.ContactInfo;

import ui.ApiResult;

import java.util.Objects;

import org.json.JSONObject;

public final class ResendTokenParser extends f implements Function1 {
    public ResendTokenParser(Object receiver) {
        super(1, receiver, TwoFactorResponseParser.class, "parseResentUserTwoFactorAuthenticationToken", "parseResentUserTwoFactorAuthenticationToken(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object p0) {
        String response = (String) p0;
        Preconditions.checkNotNullParameter(response, "p0");
        Objects.requireNonNull((TwoFactorResponseParser) this.receiver);
        try {
            return new ApiResult.Success(ContactInfo.CREATOR.fromJson(new JSONObject(response)));
        } catch (Exception e) {
            return AppUtils.toErrorResult(e, "Some Error Occurred");
        }
    }
}

/*
 * Parses the response to creating a two-factor token. The whole body is read as a JSON object,
 * converted with ContactInfo's fromJson and wrapped in a success result. Any exception, including
 * malformed JSON, becomes an error result with a generic message through AppUtils.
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

public final class CreateTokenParser extends f implements Function1 {
    public CreateTokenParser(Object receiver) {
        super(1, receiver, TwoFactorResponseParser.class, "parseCreateUserTwoFactorAuthenticationToken", "parseCreateUserTwoFactorAuthenticationToken(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object p0) {
        String response = (String) p0;
        Preconditions.checkNotNullParameter(response, "p0");
        // The receiver is only checked to be non-null; the conversion uses no state from it.
        Objects.requireNonNull((TwoFactorResponseParser) this.receiver);
        try {
            return new ApiResult.Success(ContactInfo.CREATOR.fromJson(new JSONObject(response)));
        } catch (Exception e) {
            return AppUtils.toErrorResult(e, "Some Error Occurred");
        }
    }
}

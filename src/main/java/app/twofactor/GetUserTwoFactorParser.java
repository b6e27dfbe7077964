/*
 * Parses the response that reads a user's two-factor settings. The first row of the "Table" array
 * is converted with ContactInfo's fromJson and wrapped in a success result. Any exception,
 * including malformed JSON, becomes an error result with a generic message.
 */
package app.twofactor;

import app.billing.ui.AppUtils;

import kotlin.jvm.functions.Function1;

import checks.Preconditions;

import ck.f;

import app.model3.ContactInfo;

import ui.ApiResult;

import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public final class GetUserTwoFactorParser extends f implements Function1 {
    public GetUserTwoFactorParser(Object receiver) {
        super(1, receiver, TwoFactorResponseParser.class, "parseGetUserTwoFactorAuthentication", "parseGetUserTwoFactorAuthentication(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object p0) {
        String response = (String) p0;
        Preconditions.checkNotNullParameter(response, "p0");
        Objects.requireNonNull((TwoFactorResponseParser) this.receiver);
        try {
            // An absent "Table" is replaced by an empty array so this step cannot fail;
            // optJSONObject(0) then returns null for an empty array or a non-object first entry.
            JSONArray jsonArray = new JSONObject(response).optJSONArray("Table");
            if (jsonArray == null) {
                jsonArray = new JSONArray();
            }
            JSONObject firstRow = jsonArray.optJSONObject(0);
            Preconditions.checkNotNullExpressionValue(firstRow, "jsonArray.optJSONObject(0)");
            return new ApiResult.Success(ContactInfo.CREATOR.fromJson(firstRow));
        } catch (Exception e) {
            return AppUtils.toErrorResult(e, "Some Error Occurred");
        }
    }
}

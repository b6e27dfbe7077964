/*
 * Reads the token response into a Triplet holding tokenId, key and encryptionKey, in that order,
 * without touching storage or starting any background task.
 */
package app.response;

import app.account3.Triplet;

import kotlin.jvm.functions.Function1;

import ck.f;

import java.util.Objects;

import org.json.JSONObject;

import checks.Preconditions;

import ui.ApiResult;

public final class TokenParser extends f implements Function1 {
    /**
     * Passes the receiver p0, ApiResponseParser.class, and the name and signature of
     * parseTokenData to the superclass.
     */
    public TokenParser(Object p0) {
        super(1, p0, ApiResponseParser.class, "parseTokenData", "parseTokenData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object p0) {
        String response = (String) p0;
        Preconditions.checkNotNullParameter(response, "p0");
        Objects.requireNonNull((ApiResponseParser) this.receiver);
        ApiResult result;
        try {
            // Only a body that is not a JSON object gives Failure. optString returns an empty
            // string for a missing key, so absent fields still produce Success.
            JSONObject jsonObject = new JSONObject(response);
            Triplet tokenTriple = new Triplet();
            String value = jsonObject.optString("tokenId");
            Preconditions.checkNotNullExpressionValue(value, "jsonObject.optString(\"tokenId\")");
            tokenTriple.first = value;
            value = jsonObject.optString("key");
            Preconditions.checkNotNullExpressionValue(value, "jsonObject.optString(\"key\")");
            tokenTriple.second = value;
            Preconditions.checkNotNullExpressionValue(jsonObject.optString("saltValue"), "jsonObject.optString(\"saltValue\")");
            value = jsonObject.optString("encryptionKey");
            Preconditions.checkNotNullExpressionValue(value, "jsonObject.optString(\"encryptionKey\")");
            tokenTriple.third = value;
            result = new ApiResult.Success<>(tokenTriple);
        } catch (Exception exception) {
            result = new ApiResult.Failure("Some Error Occurred");
        }

        return result;
    }
}

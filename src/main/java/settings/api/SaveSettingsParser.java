/*
 * Turns the body of a settings save into ApiResult.Success holding the server's message text, or
 * into Failure when parsing throws. SettingsResponseParser picks it for SAVE_SETTINGS_TAG.
 */
package settings.api;

import kotlin.jvm.functions.Function1;

import ck.f;

import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

import checks.Preconditions;

import ui.ApiResult;

public final class SaveSettingsParser extends f implements Function1 {
    public SaveSettingsParser(Object obj) {
        super(1, obj, SettingsResponseParser.class, "parseSaveSettingsData", "parseSaveSettingsData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object obj) {
        String str = (String) obj;
        Preconditions.checkNotNullParameter(str, "p0");
        Objects.requireNonNull((SettingsResponseParser) this.receiver);
        ApiResult result;
        try {
            // Stays empty when neither source below provides a Message.
            String message = "";
            JSONObject jSONObject = new JSONObject(str);
            JSONArray optJSONArray = jSONObject.optJSONArray("objUserData");
            // The message comes from the first objUserData element if that array is present and
            // non-empty, and otherwise from a top-level Message key. For example,
            // {"objUserData":[],"Message":"Saved"} yields "Saved".
            if (optJSONArray == null || optJSONArray.length() <= 0) {
                if (jSONObject.has("Message")) {
                    message = jSONObject.optString("Message");
                    Preconditions.checkNotNullExpressionValue(message, "jsonObject.optString(\"Message\")");
                }
            } else {
                message = optJSONArray.optJSONObject(0).optString("Message");
                Preconditions.checkNotNullExpressionValue(message, "objUserData.optJSONObject(0).optString(\"Message\")");
            }
            result = new ApiResult.Success<>(message);
        } catch (Exception unused) {
            result = new ApiResult.Failure("Some Error Occurred");
        }
        return result;
    }
}

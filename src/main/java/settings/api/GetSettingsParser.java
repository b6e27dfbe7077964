/*
 * Parses the body of a settings fetch into AccountSettings wrapped in ApiResult.Success;
 * SettingsResponseParser picks it for GET_SETTINGS_TAG.
 */
package settings.api;

import kotlin.jvm.functions.Function1;

import ck.f;

import java.util.Objects;

import app.account2.AccountSettings;

import org.json.JSONObject;

import checks.Preconditions;

import ui.ApiResult;

public final class GetSettingsParser extends f implements Function1 {
    public GetSettingsParser(Object obj) {
        super(1, obj, SettingsResponseParser.class, "parseSettingsData", "parseSettingsData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object obj) {
        String str = (String) obj;
        Preconditions.checkNotNullParameter(str, "p0");
        // The receiver is only checked for null; the parsing below uses none of its state.
        Objects.requireNonNull((SettingsResponseParser) this.receiver);
        ApiResult result;
        try {
            AccountSettings accountSettings = AccountSettings.parseAccountSettings(new JSONObject(str));
            result = new ApiResult.Success<>(accountSettings);
        } catch (Exception unused) {
            result = new ApiResult.Failure("Some Error Occurred");
        }
        return result;
    }
}

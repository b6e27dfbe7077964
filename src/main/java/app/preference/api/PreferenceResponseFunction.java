/*
 * Parses a preference Content string into NotificationSettings via its CREATOR and wraps it as
 * ApiResult.Success; any parsing exception becomes an error result through AppUtils.
 */
package app.preference.api;

import app.billing.ui.AppUtils;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

import notification.prefs.NotificationSettings;

import org.json.JSONObject;

import ui.ApiResult;

public final class PreferenceResponseFunction extends FunctionReferenceImpl implements Function1 {
    public PreferenceResponseFunction(PreferenceApiParser preferenceApiParser) {
        // The arguments record function-reference metadata (arity 1, bound parser, name); invoke
        // below does not consult them.
        super(1, preferenceApiParser, PreferenceApiParser.class, "parsPreferenceResponse", "parsPreferenceResponse(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object o) {
        String str = (String) o;
        Intrinsics.checkNotNullParameter(str, "p0");
        try {
            return new ApiResult.Success(NotificationSettings.CREATOR.fromJson(new JSONObject(str)));
        } catch (Exception e) {
            return AppUtils.toErrorResult(e, "Some Error Occurred");
        }
    }
}

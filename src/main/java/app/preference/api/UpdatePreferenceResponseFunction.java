/*
 * Passes the envelope's Content string through unchanged as ApiResult.Success for
 * UPDATE_PREFERENCE replies, with no JSON parsing.
 */
package app.preference.api;

import app.billing.ui.AppUtils;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

import ui.ApiResult;

public final class UpdatePreferenceResponseFunction extends FunctionReferenceImpl implements Function1 {
    /**
     * Metadata only; invoke ignores the bound parser.
     */
    public UpdatePreferenceResponseFunction(PreferenceApiParser preferenceApiParser) {
        super(1, preferenceApiParser, PreferenceApiParser.class, "parsUpdatePreferenceResponse", "parsUpdatePreferenceResponse(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object o) {
        String str = (String) o;
        Intrinsics.checkNotNullParameter(str, "p0");
        try {
            // When the envelope had no Content, the string seen here is "{}", so callers get that
            // text.
            return new ApiResult.Success(str);
        } catch (Exception e) {
            return AppUtils.toErrorResult(e, "Some Error Occurred");
        }
    }
}

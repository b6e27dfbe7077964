/*
 * Turns any resend-invitation response into a success carrying the localized ML_LINK_INSTRUCTION
 * text; the body is used only for its null check.
 */
package app.guest;

import app.billing.ui.AppUtils;
import com.sus.scm_cosd.R;
import strings.StringResolver;
import kotlin.jvm.functions.Function1;
import ck.f;
import java.util.Objects;
import checks.Preconditions;
import ui.ApiResult;

public final class ParseResendLinkFunction extends f implements Function1 {
    public ParseResendLinkFunction(final Object guestResponseParser) {
        super(1, guestResponseParser, GuestResponseParser.class, "parseResendActivationLinkResponseData", "parseResendActivationLinkResponseData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object o) {
        Preconditions.checkNotNullParameter((String) o, "p0");
        Objects.requireNonNull((GuestResponseParser) this.receiver);
        ApiResult result;
        try {
            // Only a failing string lookup can reach the catch, giving an error result with the
            // fixed fallback message.
            result = new ApiResult.Success<>(StringResolver.getString(R.string.ML_LINK_INSTRUCTION));
        } catch (Exception e) {
            result = AppUtils.toErrorResult(e, "Some Error Occurred");
        }
        return result;
    }
}

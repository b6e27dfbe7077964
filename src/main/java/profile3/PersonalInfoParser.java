/*
 * Converts a TAG_PERSONAL_INFO response into an AccountInfoResponse wrapped in a Success. No
 * Status field is checked here, so any body that parses as a JSON object and that
 * AccountInfoResponse.fromJson accepts counts as success.
 */
package profile3;

import app.billing.ui.AppUtils;
import checks.Preconditions;
import kotlin.jvm.functions.Function1;
import java.util.Objects;
import ck.f;
import org.json.JSONObject;
import profile2.AccountInfoResponse;
import ui.ApiResult;

public final class PersonalInfoParser extends f implements Function1<String, ApiResult<AccountInfoResponse>> {
    @Override
    public final ApiResult<AccountInfoResponse> invoke(String p1) {
        Preconditions.checkNotNullParameter(p1, "p0");
        Objects.requireNonNull((ProfileResponseHandler) this.receiver);
        ApiResult result;
        try {
            AccountInfoResponse personalInfo = AccountInfoResponse.fromJson(new JSONObject(p1));
            result = new ApiResult.Success<>(personalInfo);
        } catch (Exception e) {
            // Invalid JSON or an exception from fromJson becomes an error result with the fallback
            // text.
            result = AppUtils.toErrorResult(e, "Some Error Occurred");
        }
        return result;
    }

    public PersonalInfoParser(Object receiver) {
        super(1, receiver, ProfileResponseHandler.class, "parsePersonalInfo", "parsePersonalInfo(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }
}

/*
 * Wraps a rating response, used for both rating tags, in a RatingConfig built from the parsed JSON
 * object. No status check happens here: whatever RatingConfig accepts is a Success, and invalid
 * JSON or a constructor exception becomes an error result.
 */
package profile3;

import app.billing.ui.AppUtils;
import app.model5.RatingConfig;
import checks.Preconditions;
import kotlin.jvm.functions.Function1;
import java.util.Objects;
import ck.f;
import org.json.JSONObject;
import ui.ApiResult;

public final class RatingPopUpParser extends f implements Function1<String, ApiResult<RatingConfig>> {
    @Override
    public final ApiResult<RatingConfig> invoke(String p1) {
        Preconditions.checkNotNullParameter(p1, "p0");
        Objects.requireNonNull((ProfileResponseHandler) this.receiver);
        ApiResult result;
        try {
            RatingConfig ratingConfig = new RatingConfig(new JSONObject(p1));
            result = new ApiResult.Success<>(ratingConfig);
        } catch (Exception e) {
            // Exceptions end here with the shared fallback text instead of reaching the handler.
            result = AppUtils.toErrorResult(e, "Some Error Occurred");
        }
        return result;
    }

    public RatingPopUpParser(Object receiver) {
        super(1, receiver, ProfileResponseHandler.class, "parseRatingPopUp", "parseRatingPopUp(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }
}

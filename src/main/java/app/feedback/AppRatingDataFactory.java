/*
 * Builds the app rating configuration from JSON stored in the session under the app rating data
 * key, as a zero-argument function with one shared instance. A blank stored value yields a
 * configuration built from an empty JSON object.
 */
package app.feedback;

import app.model5.RatingConfig;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import text.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;
import session.SessionManager;

public final class AppRatingDataFactory extends Lambda implements Function0 {
    public static final AppRatingDataFactory INSTANCE = new AppRatingDataFactory();

    public AppRatingDataFactory() {
        // An arity of 0 matches Function0.
        super(0);
    }

    @Override
    public Object invoke() {
        try {
            String data = SessionManager.getString("com.pelnelio.scm_mobile.APP_RATING_DATA");
            if (!StringUtils.isBlank(data)) {
                return new RatingConfig(new JSONObject(data));
            }
            return new RatingConfig(new JSONObject());
        } catch (JSONException e) {
            // Stored text that does not parse rethrows the original JSONException unchecked,
            // because invoke cannot declare it.
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}

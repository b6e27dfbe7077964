/*
 * Thin static wrappers that forward preference work to SessionManager and write log lines under
 * one tag.
 */
package common;

import android.content.Context;
import android.util.Log;

import session.SessionManager;

/**
 * Preference writes and log lines used on the launch screen.
 */
public final class CommonUtils {
    /**
     * Every line logged here appears under this tag.
     */
    private static final String TAG = "SCM";

    private CommonUtils() {
    }

    public static void savePreference(String key, Object value, Context context, int mask) {
        // The mask is passed through unchanged; SessionManager decides its meaning.
        SessionManager.putValue(key, value, context, mask);
    }

    public static void removePreference(String key) {
        SessionManager.removePreference(key);
    }

    public static void logVerbose(String message) {
        Log.v(TAG, message);
    }

    public static void logError(String message) {
        Log.e(TAG, message);
    }
}

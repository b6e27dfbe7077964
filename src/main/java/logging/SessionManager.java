/*
 * Writes verbose log lines under one tag; printLog and log do the same thing.
 */
package logging;

import android.util.Log;

/**
 * Log lines of the device checks.
 */
public final class SessionManager {
    private static final String TAG = "SCM";

    private SessionManager() {
    }

    public static void printLog(String message) {
        Log.v(TAG, message);
    }

    public static void log(String message) {
        Log.v(TAG, message);
    }
}

/*
 * Static helpers for reading a JSON value as text under a Kotlin null check and for building
 * NumberFormat instances with fixed fraction digits. getString and getNumberFormat only forward to
 * optString and createNumberFormat.
 */
package app.observers;

import java.text.NumberFormat;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

/** JSON reads and number formats shared by the models and adapters. */
public final class JsonUtils {

    private JsonUtils() {
    }

    /** The value under the key as text ("" when missing), checked non-null under paramName. */
    public static String optString(JSONObject json, String key, String paramName) {
        String value = json.optString(key);
        // Throws with paramName in its message if the value is null; a missing key gives "" and
        // passes.
        Intrinsics.checkNotNullParameter(value, paramName);
        return value;
    }

    public static String getString(JSONObject json, String key, String paramName) {
        return optString(json, key, paramName);
    }

    /** A number format with the given least and most fraction digits, e.g. (2, 2) shows 1.5 as "1.50". */
    public static NumberFormat createNumberFormat(int minFractionDigits, int maxFractionDigits) {
        // Uses the default locale, so separators follow the device: with (2, 2), 1.5 becomes
        // "1.50" in an English locale and "1,50" in a German one. Each call returns a new
        // instance.
        NumberFormat format = NumberFormat.getInstance();
        format.setMinimumFractionDigits(minFractionDigits);
        format.setMaximumFractionDigits(maxFractionDigits);
        return format;
    }

    public static NumberFormat getNumberFormat(int minFractionDigits, int maxFractionDigits) {
        return createNumberFormat(minFractionDigits, maxFractionDigits);
    }
}

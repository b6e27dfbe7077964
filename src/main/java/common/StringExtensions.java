/*
 * Null-tolerant string checks and conversions used by the login screens.
 */
package common;

/**
 * String helpers of the login screens, null-safe: a null string counts as empty, orEmpty turns
 * null into "", and toBoolean reads "true"/"1" (any case) as true, null as the default.
 */
public final class StringExtensions {
    private StringExtensions() {
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }

    public static String orEmpty(String text) {
        return text == null ? "" : text;
    }

    /** Kotlin default-argument form: bit 1 of mask means defaultValue was not given (false). */
    public static boolean toBoolean(String text, boolean defaultValue, int mask) {
        // With bit 1 set, a missing text gives false whatever default was passed.
        if ((mask & 1) != 0) {
            defaultValue = false;
        }
        if (text == null) {
            return defaultValue;
        }
        // Surrounding spaces are trimmed first: " TRUE " and " 1 " give true, while "yes" and "0"
        // give false.
        return "true".equalsIgnoreCase(text.trim()) || "1".equals(text.trim());
    }
}

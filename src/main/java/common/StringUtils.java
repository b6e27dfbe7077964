/*
 * Null-tolerant helpers for showing and testing text on the service-request screens.
 */
package common;

/**
 * Null-safe text helpers of the service-request screens: safeValue turns null into "", hasValue
 * is true for text that is not blank and not the word "null" (as ViewUtilsKt.hasValue).
 */
public final class StringUtils {
    private StringUtils() {
    }

    public static String safeValue(String value) {
        return value == null ? "" : value;
    }

    public static boolean hasValue(String value) {
        // The "null" check is made before trimming: "NULL" and "  " give false, but " null " gives
        // true.
        return value != null && !value.equalsIgnoreCase("null") && !value.trim().isEmpty();
    }
}

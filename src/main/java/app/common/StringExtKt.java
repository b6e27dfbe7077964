/*
 * Forwards a single text check to ViewUtilsKt.
 */
package app.common;

/** The text check of ViewUtilsKt as HelpMenuListener calls it. */
public final class StringExtKt {

    private StringExtKt() {
    }

    public static boolean hasValue(String value) {
        // The result is whatever ViewUtilsKt.hasValue gives, including for null.
        return ViewUtilsKt.hasValue(value);
    }
}

/*
 * Forwards each check unchanged to ViewUtilsKt, so both give the same answer for any input.
 */
package dig.java;

import app.common.ViewUtilsKt;

/** The text checks of ViewUtilsKt as the validators call them. */
public final class ExpirationMonthToIntKt {

    /**
     * Static forwards only; never instantiated.
     */
    private ExpirationMonthToIntKt() {
    }

    public static boolean isBlankString(String value) {
        return ViewUtilsKt.isBlankString(value);
    }

    public static boolean hasValue(String value) {
        return ViewUtilsKt.hasValue(value);
    }
}

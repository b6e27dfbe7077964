/*
 * Two stateless static helpers. t resolves a theme attribute on the given context's theme, and A
 * only builds and throws an exception and never returns normally.
 */
package a5;

import android.content.Context;
import android.util.TypedValue;

/**
 * Minified helpers called as a5.a_2: the color of a theme attribute (t) and the illegal-character
 * failure of the Data Matrix encoders (A).
 */
public final class a_2 {

    private a_2() {
    }

    /** The color the theme attribute resolves to, 0 when it does not resolve. */
    public static int t(Context context, int attr) {
        TypedValue typedValue = new TypedValue();
        // Passing true follows references, so data holds the final resolved value rather than a
        // reference id.
        return context.getTheme().resolveAttribute(attr, typedValue, true) ? typedValue.data : 0;
    }

    public static void A(char c) {
        // Integer.toHexString gives lowercase hex with no padding, so a tab character ends the
        // message with "(0x9)".
        throw new IllegalArgumentException("Illegal character: " + c + " (0x" + Integer.toHexString(c) + ')');
    }
}

/*
 * Joins three strings in order; a null part becomes the text "null".
 */
package helpers;

/**
 * String concatenation helpers.
 */
public final class ConcatUtils {

    private ConcatUtils() {
    }

    public static String concat(String first, String second, String third) {
        return first + second + third;
    }
}

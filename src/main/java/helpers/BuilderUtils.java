/*
 * Appends text to a shared StringBuilder and reads back its full content, so text appended earlier
 * stays in the result.
 */
package helpers;

/**
 * StringBuilder helpers.
 */
public final class BuilderUtils {

    private BuilderUtils() {
    }

    /** Appends both texts to the builder and returns its whole content. */
    public static String appendToString(StringBuilder builder, String first, String second) {
        // Example: a builder holding "A", given "B" and "C", returns "ABC".
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }
}

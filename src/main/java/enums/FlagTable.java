/*
 * Turns an enum value carried as an int into its ordinal by subtracting one. Both methods give the
 * same result.
 */
package enums;

/**
 * Ordinals of enum values that are carried as ints: a value n stands for the constant with
 * ordinal n - 1, and 0 stands for no value.
 */
public final class FlagTable {

    public static int ordinalOf(int value) {
        // Example: value 3 gives ordinal 2, and the no-value 0 gives -1.
        return value - 1;
    }

    public static int ordinal(int value) {
        return ordinalOf(value);
    }
}

/*
 * Flags start at 1 and ordinals at 0, so ordinalOf and ordinal both subtract one.
 */
package app.util;

/**
 * The entries of the int-backed enums: ordinals 1 to count, in order.
 */
public final class FlagTable {

    private FlagTable() {
    }

    public static int[] getFlags(int count) {
        // A count of 3 gives {1, 2, 3}, and a count of 0 gives an empty array; a negative count
        // throws NegativeArraySizeException.
        int[] flags = new int[count];
        for (int i = 0; i < count; i++) {
            flags[i] = i + 1;
        }
        return flags;
    }

    public static int ordinalOf(int flag) { return flag - 1; }

    public static int ordinal(int flag) { return flag - 1; }

    public static int[] values(int count) {
        return getFlags(count);
    }
}

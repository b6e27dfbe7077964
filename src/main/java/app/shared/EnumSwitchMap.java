/*
 * Builds a fixed lookup table from PaymentPlanFragment.Operation ordinals to small integer case
 * labels. The table is filled once, when the class is initialized, and is then read through the
 * public ordinalMap array.
 */
package app.shared;

public final class EnumSwitchMap {
    // Maps operation ordinals to switch case labels.
    public static final int[] ordinalMap;

    static {
        // The array has one slot per operation ordinal. Any ordinal not assigned below keeps the
        // default 0, which matches none of the labels 1 to 7.
        int[] map = new int[PaymentPlanFragment.Operation.allValues().length];
        ordinalMap = map;
        try {
            // For example, ordinal 3 maps to label 1 and ordinal 0 maps to label 6. Each write is
            // wrapped on its own, so a NoSuchFieldError is swallowed for that entry alone.
            map[3] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinalMap[4] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinalMap[2] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinalMap[5] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinalMap[6] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinalMap[0] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinalMap[1] = 7;
        } catch (NoSuchFieldError ignored) {
        }
    }
}

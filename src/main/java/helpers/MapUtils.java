/*
 * Builds a HashMap from arguments that alternate between key and value.
 */
package helpers;

import java.util.HashMap;

/**
 * Map building helpers.
 */
public final class MapUtils {

    private MapUtils() {
    }

    /** A map of the given key, value, key, value... pairs, in that order. */
    public static HashMap<String, String> hashMapOf(String... keysAndValues) {
        HashMap<String, String> map = new HashMap<>();
        // A trailing key with no value is skipped, so ("a","1","b") gives {a=1}. A repeated key
        // keeps its last value.
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }
}

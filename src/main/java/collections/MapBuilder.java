/*
 * Copies the pairs into a LinkedHashMap, so no pairs give an empty map; a repeated key keeps its
 * first place but takes the last value, so (a,1),(b,2),(a,3) gives {a=3, b=2}.
 */
package collections;

import common.value.KeyValue;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Kotlin's mapOf(vararg pairs) (kotlin.collections.MapsKt) over the app's KeyValue pairs.
 */
public final class MapBuilder {

    private MapBuilder() {
    }

    /** A map of the given pairs in their order; a later pair with the same key wins. */
    @SafeVarargs
    public static <K, V> Map<K, V> mapOf(KeyValue<? extends K, ? extends V>... pairs) {
        Map<K, V> map = new LinkedHashMap<>();
        for (KeyValue<? extends K, ? extends V> pair : pairs) {
            map.put(pair.first, pair.second);
        }
        return map;
    }
}

/*
 * Holds a two-level map from string keys to inner string maps, stored as given.
 */
package app.shared;

import java.util.Map;

public final class NestedFlagMap {
    public final Map<String, Map<String, String>> values;

    public NestedFlagMap(Map<String, Map<String, String>> values) {
        this.values = values;
    }
}

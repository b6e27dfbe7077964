/*
 * Immutable string pair whose constructor throws NullPointerException on a null key or value, so
 * both fields are never null once built.
 */
package attributes;

/**
 * One custom key/value attribute, as read from JSON by SecurityUtils.parseKeyValue. The third
 * constructor argument is the unused marker the callers pass (null).
 */
public final class KeyValue {
    public final String key;
    public final String value;

    public KeyValue(String key, String value, Object marker) {
        if (key == null) {
            throw new NullPointerException("Null key");
        }
        if (value == null) {
            throw new NullPointerException("Null value");
        }
        this.key = key;
        this.value = value;
    }

    @Override
    public String toString() {
        // A key "a" and value "1" print as KeyValue{key=a, value=1}.
        return "KeyValue{key=" + key + ", value=" + value + "}";
    }
}

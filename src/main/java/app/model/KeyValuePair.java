/*
 * Mutable key and value strings, both empty until assigned.
 */
package app.model;

public final class KeyValuePair {
    public String key = "";
    public String value = "";
}

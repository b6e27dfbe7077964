/*
 * Declares read-only queries for element count, emptiness and the associated Schema.
 */
package app.shared;

public interface SizedReader {
    int size();
    boolean isEmpty();
    Schema getSchema();
}

/*
 * Interface for any object that yields a single boolean through get.
 */
package app.shared;

public interface BooleanFlag {
    boolean get();
}

/*
 * The interface has one method that takes no arguments and returns an Object; the result's type is
 * left to the implementation.
 */
package provider;

/**
 * Supplies a value on each call to get.
 */
public interface ValueProvider {
    Object get();
}

/*
 * Declares a single callback that takes no arguments and returns nothing.
 */
package app.callbacks;

public interface Action {
    void run();
}

/*
 * Single-method contract for objects that report whether they are ready.
 */
package app.shared;

public interface ReadyCheck {
    boolean isReady();
}

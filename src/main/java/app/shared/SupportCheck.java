/*
 * Declares a single no-argument boolean query, isSupported.
 */
package app.shared;

public interface SupportCheck {
    boolean isSupported();
}

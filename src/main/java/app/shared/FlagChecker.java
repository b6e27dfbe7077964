/*
 * Reports a single yes-or-no enabled state to its callers.
 */
package app.shared;

public interface FlagChecker {
    boolean isEnabled();

}

/*
 * Single-method contract answering a yes/no isEnabled query.
 */
package app.shared;

public interface BooleanCheck {
    boolean isEnabled();
}

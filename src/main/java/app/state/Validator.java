package app.state;

/**
 * Single-method check reporting whether a string value passes.
 */
public interface Validator {
    boolean isValid(String value);
}

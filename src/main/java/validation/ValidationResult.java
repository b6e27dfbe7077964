/*
 * A one-field box that lets a callback report success back to its caller.
 */
package validation;

/**
 * Mutable boolean holder that a validation callback sets to true on success, read by the caller
 * after validating (the shape of Kotlin's Ref.BooleanRef). Starts false.
 */
public final class ValidationResult {
    /**
     * Defaults to false, so a callback that never runs leaves the result invalid.
     */
    public boolean valid;
}

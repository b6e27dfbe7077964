/*
 * One public flag, shared by reference so that a callback's write reaches the caller.
 */
package app.validation;

/**
 * Mutable boolean holder that a validation callback sets, read by the caller after validating
 * (the shape of Kotlin's Ref.BooleanRef). Starts false.
 */
public final class ValidationResult {
    public boolean value;
}

/*
 * Validates an email address by passing the platform's email pattern to RegexValidator, along with
 * the error text and whether an empty value is accepted.
 */
package email;

import android.util.Patterns;

import validation2.RegexValidator;

/**
 * A [RegexValidator] for an email address (Patterns.EMAIL_ADDRESS).
 */
public class EmailValidation extends RegexValidator {

    public EmailValidation(String errorMessage) {
        // With only the message given, allowEmpty is false.
        this(errorMessage, false);
    }

    public EmailValidation(String errorMessage, boolean allowEmpty) {
        super(Patterns.EMAIL_ADDRESS.pattern(), errorMessage, allowEmpty);
    }

    // Bit 2 of mask selects the default value (false) for allowEmpty.
    public EmailValidation(String errorMessage, boolean allowEmpty, int mask) {
        // Example: mask 2 with allowEmpty true passes false; mask 0 keeps true.
        this(errorMessage, (mask & 2) == 0 && allowEmpty);
    }
}

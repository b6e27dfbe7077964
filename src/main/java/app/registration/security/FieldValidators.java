package app.registration.security;

import app.input.InputResult;
import bh.FieldState;
import java.util.ArrayList;
import validation2.LengthRangeValidator;
import validation2.MaxLengthValidator;
import validation2.MinLengthValidator;

/**
 * Validation rules applied to form fields
 */
public final class FieldValidators {

  /**
   * Shared instance; this class holds no state.
   */
  public static final FieldValidators instance = new FieldValidators();

  /**
   * Adds the account number rule for the field.
   */
  public final void addAccountRule(FieldState field, ArrayList<InputResult> rules) {
    // Appends the rule; field.errorMessage becomes its failure message.
    rules.add(new AccountNumberValidator(field.errorMessage));
  }

  /**
   * Adds the length rules configured for the field.
   * @param field text input field to apply length limits
   * @param results the container to add the filters
   */
  public final void addFieldRules(FieldState field, ArrayList<InputResult> results) {
    String message = field.errorMessage;
    int maxLength = field.maxLength;

    // A limit of zero means unset. For example, min 0 and max 10 adds only a max-length rule.
    if (maxLength != 0 && field.minLength != 0) {
      // Only the range rule takes the field's mandatory flag.
      results.add(new LengthRangeValidator(field.minLength, maxLength, message, field.isMandatory()));
    } else if (field.minLength != 0) {
      results.add(new MinLengthValidator(field.minLength, message, false, 4));
    } else if (maxLength != 0) {
      results.add(new MaxLengthValidator(maxLength, message));
    }
  }

}

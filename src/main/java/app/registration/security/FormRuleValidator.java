/*
 * Input rule that judges text as a password against the requirement flags of a RegistrationForm.
 */
package app.registration.security;

import app.input.InputResult;
import app.password.PasswordRules;
import bh.RegistrationForm;

public final class FormRuleValidator extends InputResult {
  public final RegistrationForm data;

  /**
   * Initializes validator with message.
   *
   * @param errorMessage string showed when validation fails
   */
  public FormRuleValidator(String errorMessage, RegistrationForm data) {
    super(errorMessage);
    this.data = data;
  }

  @Override
  public boolean isValid(String text) {
    // Rules are rebuilt from the form's flags on every call, so flag changes after construction
    // take effect; the argument order must match the PasswordRules constructor.
    PasswordRules rules = new PasswordRules(data.requires6To15Characters,
            data.requiresAlphabet, data.requiresNumber, data.requiresSpecialCharacter,
            data.requiresUppercase);
    return rules.isValid(text);
  }
}

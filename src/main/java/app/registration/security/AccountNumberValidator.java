/*
 * Input rule that accepts an account number only when something non-blank is left after stripping
 * zeros and the separator characters. isValid trims the text, removes each character group in
 * turn, then negates a blank check on what remains.
 */
package app.registration.security;

import app.common.ViewUtilsKt;
import app.input.InputResult;
import text.StringUtils;

/**
 * Validates an account number: after removing every zero and the characters
 * "-", "/", "(" and ")", something must remain.
 */
public final class AccountNumberValidator extends InputResult {

  /**
   * Creates the validator.
   * @param errorMessage string showed on failure
   */
  public AccountNumberValidator(String errorMessage) {
    super(errorMessage);
  }

  @Override
  public boolean isValid(String originalInput) {
    // Null is treated as empty text, which leaves nothing after cleaning and so fails.
    String input = originalInput == null ? "" : originalInput;
    boolean result = false;
    try {
      String cleaned = StringUtils.replaceWithDefaults(StringUtils.trim(input).toString(),
              "0", "", false, 4);
      // Each separator is removed only when present. For example, "00-12/3" becomes "-12/3" after
      // the zero step and "123" after this chain, so it passes, while "0-0" ends as "" and fails.
      if (StringUtils.containsWithDefaults(cleaned, "-", false, 2)) {
        cleaned = StringUtils.replace(cleaned, "-", "", true);
      }

      if (StringUtils.containsWithDefaults(cleaned, "/", false, 2)) {
        cleaned = StringUtils.replace(cleaned, "/", "", true);
      }

      if (StringUtils.containsWithDefaults(cleaned, "(", false, 2)) {
        cleaned = StringUtils.replace(cleaned, "(", "", true);
      }

      if (StringUtils.containsWithDefaults(cleaned, ")", false, 2)) {
        cleaned = StringUtils.replace(cleaned, ")", "", true);
      }
      result = ViewUtilsKt.isBlankString(cleaned);

    } catch (Exception e) {
      // A failure here is only logged; result keeps its initial false, so the method returns true.
      e.printStackTrace();
    }
    return !result;
  }
}

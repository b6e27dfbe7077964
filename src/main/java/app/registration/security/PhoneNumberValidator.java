package app.registration.security;

import app.input.InputResult;
import checks.Preconditions;
import text.StringUtils;

/**
 * Validation of phone numbers according to set format supplied.
 */
public final class PhoneNumberValidator extends InputResult {

  /**
   * Initializes validator with message.
   * @param errorMessage string showed when validation fails
   */
  public PhoneNumberValidator(String errorMessage) {
    super(errorMessage);
  }

  @Override
  public boolean isValid(String originalInput) {
    String input = originalInput == null ? "" : originalInput;
    String filtered;

    if (input.length() == 0) {
      filtered = "";
    } else {
      // Drop the separator characters of the phone mask.
      String s = StringUtils.replaceWithDefaults("(###) ###-####", "#", "", false, 4);
      StringBuilder builder = new StringBuilder();
      int i = input.length();
      int index = 0;

      int position = index;
      for (String charValue = input; index < charValue.length(); ++index) {
        char current = charValue.charAt(index);

        // position always equals index, so each character not in the mask is kept. For example,
        // "(555) 123-4567" becomes "5551234567".
        if (position < i && !StringUtils.contains(s, String.valueOf(current), true)) {
          builder.append(input.charAt(position));
        }
        ++position;
      }
      filtered = builder.toString();
    }
    Preconditions.checkNotNull(filtered);

    boolean result = false;

    // Input that is empty after filtering fails.
    if (!StringUtils.textEquals(filtered, "", true)) {
      int prefixZeros = 0;
      String cleaned = StringUtils.trim(filtered).toString();

      if (!StringUtils.textEquals(cleaned, "", true)
              && cleaned.length() > 3) {
        // Runs before the digit check, so a non-digit in the first three characters fails
        // validation here.
        String substring = cleaned.substring(0, 3);
        Preconditions.checkExpressionNotNull(substring, "this as java.lang.String\u2026ing(startIndex, endIndex)");
        try {
          prefixZeros = Integer.parseInt(substring);
        } catch (NumberFormatException e) {
          return false;
        }
      }

      int i = 0;
      // Sets result only when every character is a digit.
      while (true) {
        if (i < cleaned.length()) {
          if (Character.isDigit(cleaned.charAt(i))) {
            i++;
            continue;
          }
          break;
        }

        result = true;
        break;
      }

      if (result) {
        // With 3 or fewer characters, prefixZeros stays 0 and the check fails. For example,
        // "0015551234" gives 1 and fails, while "5551234567" passes.
        result = prefixZeros > 1;
      }
    }

    return result;
  }
}

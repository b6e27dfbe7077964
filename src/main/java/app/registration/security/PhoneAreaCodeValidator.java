/*
 * Input rule that strips the phone mask's separator characters from the input and requires the
 * first three remaining characters, read as a number, to exceed 100. Empty input and inputs with
 * fewer than three remaining characters pass.
 */
package app.registration.security;

import app.common.ViewUtilsKt;
import app.input.InputResult;
import checks.Preconditions;
import com.pelnelio.scm.application.GlobalAccess;
import text.StringUtils;

/**
 * Validate the area code on a phone number.
 */
public final class PhoneAreaCodeValidator extends InputResult {

  /**
   * Initializes validator with message.
   *
   * @param errorMessage string showed when validation fails
   */
  public PhoneAreaCodeValidator(String errorMessage) {
    super(errorMessage);
  }

  @Override
  public boolean isValid(String originalInput) {
    if (ViewUtilsKt.hasValue(originalInput)) { // An empty value is not checked here.
      CharSequence input = ViewUtilsKt.trimToEmpty(originalInput);
      Preconditions.checkParameterNotNull(input, "text");
      String filtered;

      if (input.length() == 0) {
        filtered = "";
      } else {
        // Leaves only the mask's separator characters, which the loop below drops from the input.
        String s = StringUtils.replaceWithDefaults("(###) ###-####", "#", "", false, 4);
        StringBuilder builder = new StringBuilder();
        int i = input.length();
        int index = 0;

        int position = index;
        for (CharSequence charValue = input; index < charValue.length(); ++index) {
          char current = charValue.charAt(index);

          // position advances together with index, so the appended character is always the current
          // one.
          if (position < i && !StringUtils.contains(s, String.valueOf(current), true)) {
            builder.append(input.charAt(position));
          }
          ++position;
        }
        filtered = builder.toString();
      }
      Preconditions.checkNotNull(filtered);

      // For example, "(212) 555-1234" filters to "2125551234" and passes with 212, and "(100) 555"
      // fails because 100 is not above 100. "(21" passes because only "21" remains.
      if (filtered.length() >= 3) { // the 3 digit area code must be higher than 100
        String substring = filtered.substring(0, 3);
        Preconditions.checkExpressionNotNull(substring, "this as java.lang.String\u2026ing(startIndex, endIndex)");
        Preconditions.checkNotNull(GlobalAccess.instance);
        return ViewUtilsKt.parseIntOrZero(substring, 0, 1) > 100;
      }
      return true;
    }
    return true;
  }

}

/*
 * Checks a customer number by taking away zeros and one of each separator, then asking whether
 * anything is left.
 */
package app.billing.ui;

import app.common.ViewUtilsKt;
import app.input.InputResult;
import text.StringUtils;

public final class CustomerNumberValidator extends InputResult {
    public CustomerNumberValidator() {
        // This message is what the base class carries for a failed check.
        super("Please enter a valid 6 to 9 digit Customer Number.");
    }

    // Removes zeros and one of each separator before the check; a failure counts as valid.
    @Override
    public boolean isValid(String input) {
        if (input == null) {
            input = "";
        }
        boolean blank = false;
        try {
            String result = StringUtils.trim(input).toString();
            // For example, " 0012-34 " becomes "1234" once trimmed and zeros are removed, so it
            // passes; "000" or "0-0" end up empty, so they fail.
            result = StringUtils.replace(result, "0", "", false, 4);
            // Only the first "-", "/", "(" and ")" are removed, so a second copy of any of them is
            // still left in the text.
            if (StringUtils.contains(result, "-", false, 2)) {
                result = StringUtils.replaceFirst(result, "-", "", true);
            }
            if (StringUtils.contains(result, "/", false, 2)) {
                result = StringUtils.replaceFirst(result, "/", "", true);
            }
            if (StringUtils.contains(result, "(", false, 2)) {
                result = StringUtils.replaceFirst(result, "(", "", true);
            }
            result = StringUtils.contains(result, ")", false, 2) ? StringUtils.replaceFirst(result, ")", "", true) : result;
            blank = ViewUtilsKt.isBlankString(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The result depends only on whether the cleaned text is blank, so an input such as "12"
        // also passes.
        return !blank;
    }
}

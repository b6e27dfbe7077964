/*
 * Accepts input that still has non-blank characters after trimming and removing every 0 and every
 * -, /, ( and ); null counts as empty. For example, "0-(0)" strips to nothing and fails, while
 * "(02) 9" leaves "2 9" and passes. If stripping throws, the trace is printed and blank stays
 * false, so the input is accepted.
 */
package app.billing.ui;

import app.common.ViewUtilsKt;
import app.input.InputResult;

/**
 * Validates phone numbers by removing every "0" and the formatting characters
 * ("-", "/", "(", ")") and checking that something remains.
 */
public final class PhoneNumberValidator extends InputResult {

    public PhoneNumberValidator(String errorMessage) {
        super(errorMessage);
    }

    @Override
    public boolean isValid(String input) {
        if (input == null) {
            input = "";
        }

        boolean blank = false;
        try {
            String stripped = text.StringUtils.replace(text.StringUtils.trim(input).toString(),
                    "0", "", false, 4);
            if (text.StringUtils.contains(stripped, "-", false, 2)) {
                stripped = text.StringUtils.replace(stripped, "-", "", true);
            }
            if (text.StringUtils.contains(stripped, "/", false, 2)) {
                stripped = text.StringUtils.replace(stripped, "/", "", true);
            }
            if (text.StringUtils.contains(stripped, "(", false, 2)) {
                stripped = text.StringUtils.replace(stripped, "(", "", true);
            }
            if (text.StringUtils.contains(stripped, ")", false, 2)) {
                stripped = text.StringUtils.replace(stripped, ")", "", true);
            }
            blank = ViewUtilsKt.isBlankString(stripped);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return !blank;
    }
}

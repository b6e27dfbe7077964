/*
 * Checks customer-number text. After trimming, every 0 and the characters '-', '/', '(' and ')'
 * are removed, and what remains goes to ViewUtilsKt.matchesNumberPattern. The message given to the
 * superclass is the text for an entry that fails.
 */
package app.billing.ui;

import app.common.ViewUtilsKt;
import app.input.InputResult;

public final class CustomerNumberValidator2 extends InputResult {
    public CustomerNumberValidator2() {
        super("Please enter a valid 6 to 9 digit Customer Number.");
    }

    @Override // app.input.InputResult
    public boolean isValid(String input) {
        // Null is treated as empty text, so it reaches the pattern check instead of failing early.
        if (input == null) {
            input = "";
        }
        // matches stays false if cleaning throws, so the value returned below is then false.
        boolean matches = false;
        try {
            // Strip zeros and separator characters before matching the number
            String cleaned = text.StringUtils.replace(text.StringUtils.trim(input).toString(), "0", "", false, 4);
            // Zeros go first and separators after; "0012-34" becomes "12-34" and then "1234".
            // Every zero is removed, not only leading ones, so "102" becomes "12".
            if (text.StringUtils.contains(cleaned, "-", false, 2)) {
                cleaned = text.StringUtils.replace(cleaned, "-", "", true);
            }
            if (text.StringUtils.contains(cleaned, "/", false, 2)) {
                cleaned = text.StringUtils.replace(cleaned, "/", "", true);
            }
            if (text.StringUtils.contains(cleaned, "(", false, 2)) {
                cleaned = text.StringUtils.replace(cleaned, "(", "", true);
            }
            // The closing parenthesis is removed inline, and the cleaned text's match result
            // becomes the return value.
            matches = ViewUtilsKt.matchesNumberPattern(text.StringUtils.contains(cleaned, ")", false, 2) ? text.StringUtils.replace(cleaned, ")", "", true) : cleaned);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return matches;
    }
}

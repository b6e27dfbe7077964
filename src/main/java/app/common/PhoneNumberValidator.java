/*
 * Validates a phone number by its leading digits. Empty input passes, and so does input with fewer
 * than three characters left after mask punctuation is removed. Otherwise the first three
 * remaining characters must parse to a number above 100.
 */
package app.common;

import app.input.InputResult;
import text.StringUtils;
import checks.Preconditions;

public final class PhoneNumberValidator extends InputResult {
    public PhoneNumberValidator(String str) {
        super(str);
    }

    @Override
    public boolean isValid(String str) {
        String digits;
        if (!ViewUtilsKt.hasValue(str)) {
            return true;
        }
        CharSequence trimToEmpty = ViewUtilsKt.trimToEmpty(str);
        Preconditions.checkNotNullParameter(trimToEmpty, "text");
        if (trimToEmpty.length() == 0) {
            digits = "";
        } else {
            // Removing "#" from the mask leaves "() -", the set of characters stripped below,
            // compared ignoring case.
            String maskSymbols = StringUtils.replace("(###) ###-####", "#", "", false, 4);
            StringBuilder builder = new StringBuilder();
            int length = trimToEmpty.length();
            int length2 = trimToEmpty.length();
            int position = 0;
            // Keeps only the characters that are not part of the phone mask
            for (int index = 0; index < length2; index++) {
                char charAt = trimToEmpty.charAt(index);
                int next = position + 1;
                // position always equals index, so the character appended is the one just tested.
                if (position < length && !StringUtils.containsText(maskSymbols, String.valueOf(charAt), true)) {
                    builder.append(trimToEmpty.charAt(position));
                }
                position = next;
            }
            digits = builder.toString();
        }
        Preconditions.checkNotNull(digits);
        if (digits.length() < 3) {
            return true;
        }
        String substring = digits.substring(0, 3);
        Preconditions.checkNotNullExpressionValue(substring, "this as java.lang.String\u2026ing(startIndex, endIndex)");
        // Example: "(012) 345-6789" strips to "0123456789", whose prefix "012" parses to 12 and
        // fails; "(212) 555-0100" passes with 212.
        if (ViewUtilsKt.parseIntOrZero(substring, 0, 1) <= 100) {
            return false;
        }
        return true;
    }
}

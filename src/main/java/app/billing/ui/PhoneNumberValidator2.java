/*
 * Phone-number check exposed as an InputResult. isInvalid normalises the text and passes it to
 * ViewUtilsKt.isValidNumber, and isValid is its negation.
 */
package app.billing.ui;

import app.common.ViewUtilsKt;
import app.input.InputResult;
import text.StringUtils;

public final class PhoneNumberValidator2 extends InputResult {

        @Override
        public boolean isValid(String value) {
            return !isInvalid(value);
        }

        public boolean isInvalid(String value) {
            String cleaned;
            // Null is treated as empty text, so the checks below never see null.
            if (value == null) value = "";
            boolean valid = false;
            try {
                cleaned = StringUtils.trim(value).toString();
                String stripped = "0";

                // Drops the first "0"; for example, "(03) 9555-1234" becomes "(3) 9555-1234", and
                // the steps below turn it into "3 95551234" (spaces are kept) before the number
                // check.
                cleaned = StringUtils.replaceFirst(cleaned, stripped, "", false, 4);
                stripped = "-";
                if (StringUtils.contains(cleaned, stripped, false, 2)) {
                    cleaned = StringUtils.replace(cleaned, stripped, "", true);
                }
                stripped = "/";
                if (StringUtils.contains(cleaned, stripped, false, 2)) {
                    cleaned = StringUtils.replace(cleaned, stripped, "", true);
                }

                stripped = "(";
                if (StringUtils.contains(cleaned, stripped, false, 2)) {
                    cleaned = StringUtils.replace(cleaned, stripped, "", true);
                }

                stripped = ")";
                if (StringUtils.contains(cleaned, stripped, false, 2)) {
                    cleaned = StringUtils.replace(cleaned, stripped, "", true);
                }

                valid = ViewUtilsKt.isValidNumber(cleaned);

            } catch (Exception e) {
                e.printStackTrace();
            }


            return !valid;
        }


    public PhoneNumberValidator2(String v) {
        super(v);
    }
}

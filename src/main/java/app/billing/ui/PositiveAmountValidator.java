/*
 * Input rule that accepts only text that parses as a float strictly greater than zero.
 */
package app.billing.ui;

import app.input.InputResult;
import java.util.Objects;

public final class PositiveAmountValidator extends InputResult {
    public PositiveAmountValidator(String str) {
        super(str);
    }

    @Override
    public boolean isValid(String str) {
        // Null or empty input is invalid. Non-numeric text is invalid as well.
        if (!(str != null && str.length() > 0)) {
            return false;
        }
        Float f = null;
        if (str != null) {
            try {
                f = Float.valueOf(Float.parseFloat(str));
            } catch (NumberFormatException e) {
                return false;
            }
        }
        Objects.requireNonNull(f);
        // For example, '0' and '-3' fail and '0.01' passes; 'NaN' parses but fails, because
        // comparisons with NaN are false.
        return 0.0f < f.floatValue();
    }
}

/*
 * The amount passes through the shared formatter in two steps: String.valueOf makes the text (12.5
 * gives "12.5"), and formatFixed applies two decimals before the prefix is added.
 */
package requests;

import app.common.NumberSuffixFormat;

/**
 * Amount text for summary rows: two decimals (US grouping), with the currency symbol in front.
 */
public final class AmountFormatter {

    public static String format(double amount) {
        NumberSuffixFormat.AmountFormatter formatter = NumberSuffixFormat.formatter;
        return formatter.withCurrencyPrefix(formatter.formatFixed(String.valueOf(amount), 2));
    }
}

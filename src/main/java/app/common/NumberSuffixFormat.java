/*
 * Formats money and large numbers as text with an en-US NumberFormat. formatAmountString is the
 * main path: it strips a raw amount down to digits, dots and minus signs, and decides its sign
 * from a "CR" marker or a negative value. It then formats the amount to a fixed number of decimals
 * and adds the currency symbol. formatScaled separately shortens numbers of 1000 and above with a
 * unit suffix taken from the shared suffixes map.
 */
package app.common;

import app.billing.ui.AppUtils2;
import app.billing.ui.AutoPayUtils;
import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

public final class NumberSuffixFormat {
    public static final AmountFormatter formatter = new AmountFormatter(null);
    /**
     * Maps each power-of-1000 threshold to its suffix; floorEntry on it finds the largest
     * threshold not above a value.
     */
    public static final NavigableMap<Double, String> suffixes;

    public static final String kiloSuffix = "K";
    public static final String megaSuffix = "M";
    public static final String gigaSuffix = "G";
    public static final String teraSuffix = "T";
    public static final String petaSuffix = "P";
    public static final String exaSuffix = "E";

    static {
        TreeMap treeMap = new TreeMap();
        suffixes = treeMap;
        treeMap.put(1000d, kiloSuffix);
        treeMap.put(1000_000d, megaSuffix);
        treeMap.put(1000_000_000d, gigaSuffix);
        treeMap.put(1000_000_000_000d, teraSuffix);
        treeMap.put(1000_000_000_000_000d, petaSuffix);
        treeMap.put(1000_000_000_000_000_000d, exaSuffix);
    }

    public static final class AmountFormatter {
        public AmountFormatter(kotlin.jvm.internal.DefaultConstructorMarker marker) {
        }

        /**
         * Formats with exactly decimalP fraction digits and comma grouping, e.g. "1234.5" with 2
         * gives "1,234.50". Text that does not parse is formatted as 0, so "abc" gives "0.00".
         */
        public String formatFixed(String value, int decimalP) {
            try {
                NumberFormat numFormat = NumberFormat.getInstance(new Locale("en", "US"));
                numFormat.setMinimumFractionDigits(decimalP);
                numFormat.setMaximumFractionDigits(decimalP);
                double doubleValue = 0;
                try {
                    doubleValue = Double.parseDouble(value);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                String format = numFormat.format(doubleValue);
                checks.Preconditions.checkNotNullExpressionValue(format, "numberFormat.format(parseDouble(number))");
                return format;
            } catch (Exception e4) {
                e4.printStackTrace();
                return "";
            }
        }

        /**
         * Negative values are formatted as positive and get a leading minus. Below 1000 the value
         * goes through a "%.Nf" pattern with N equal to decimalP and gets no suffix.
         */
        public String formatScaled(double value, int decimalP) {
            String amountStr;
            if (value < 0) {
                return AppUtils2.newBuilderWithChar('-').append(formatScaled(-value, decimalP)).toString();
            } else if (value < 1000) {
                String value2 = Double.toString(value);
                checks.Preconditions.checkNotNullExpressionValue(value2, "toString(value)");
                boolean isNumber = true;
                try {
                    Double.parseDouble(value2);
                } catch (NumberFormatException e) {
                    isNumber = false;
                }

                String valueTwo = value2;
                if (isNumber) {
                    BigDecimal num = new BigDecimal(value2);
                    String format = AutoPayUtils.formatAndCopy(new Object[]{num}, 1, "%." + decimalP + "f", "format(format, *args)");
                    amountStr = format;
                    return amountStr;
                }
                return valueTwo;
            } else {
                // Never null here: value is at least 1000, which is the smallest key.
                Map.Entry entry = ((NavigableMap) suffixes).floorEntry(Double.valueOf(value));
                Double key = (Double) entry.getKey();
                String suffix = (String) entry.getValue();
                double dShortValue = key.doubleValue() / 10;
                // Equals value divided by the threshold, e.g. 12345 under the 1000 key gives
                // 12.345.
                double value3 = ((value / dShortValue) / 10.0d);
                // Quotients under 100 are shown in the next smaller unit. For example, 12.345 K
                // becomes 12345 with no suffix, giving "12,345.00" for decimalP 2, while 250000
                // stays at 250 and gives "250.00K".
                if (value3 < 100.0d) {
                    value3 *= 1000;
                    checks.Preconditions.checkNotNullExpressionValue(suffix, "suffix");
                    if (checks.Preconditions.areEqual(suffix, kiloSuffix)) {
                        suffix = "";
                    } else if (checks.Preconditions.areEqual(suffix, megaSuffix)) {
                        suffix = kiloSuffix;
                    } else if (checks.Preconditions.areEqual(suffix, gigaSuffix)) {
                        suffix = megaSuffix;
                    } else if (checks.Preconditions.areEqual(suffix, teraSuffix)) {
                        suffix = gigaSuffix;
                    } else if (checks.Preconditions.areEqual(suffix, petaSuffix)) {
                        suffix = teraSuffix;
                    } else if (checks.Preconditions.areEqual(suffix, exaSuffix)) {
                        suffix = petaSuffix;
                    } else {
                        suffix = exaSuffix;
                    }
                }
                StringBuilder sb2 = new StringBuilder();
                sb2.append(value3);
                String format2 = sb2.toString();
                checks.Preconditions.checkNotNullParameter(format2, "number");
                Double valueOf = Double.parseDouble(format2);
                try {
                    NumberFormat numFormat = NumberFormat.getInstance(new Locale("en", "US"));
                    numFormat.setMinimumFractionDigits(decimalP);
                    numFormat.setMaximumFractionDigits(decimalP);
                    String format3 = numFormat.format(valueOf);
                    checks.Preconditions.checkNotNullExpressionValue(format3, "numberFormat.format(number)");
                    // The number is grouped with commas, e.g. 5000000 reaches here as 5000 with
                    // suffix "K" and becomes "5,000.00K".
                    return format3 + "" + suffix;
                } catch (Exception e2) {
                    e2.printStackTrace();
                    return "0.00" + "" + suffix;
                }
            }
        }

        /**
         * Prepends the currency symbol from CommonHelper unless the value already starts with it,
         * so calling it twice adds the symbol once.
         */
        public String withCurrencyPrefix(String value) {
            CommonHelper.Helper helper = CommonHelper.helper;
            if (!text.StringUtils.startsWith(value, helper.getCurrencySymbol(), false, 2)) {
                value = helper.getCurrencySymbol() + value;
            }
            return value;
        }

        /**
         * Keeps only digits, '.' and '-', e.g. "$1,234.50 CR" gives "1234.50". An empty input
         * returns "0", but a non-empty input with none of those characters, such as "abc", returns
         * an empty string.
         */
        public String stripNonNumeric(String str) {
            checks.Preconditions.checkNotNullParameter(str, "str");
            int chIndex = 0;
            int strLength = str.length();
            boolean isEmpty = true;
            String result = "";
            while (chIndex < strLength) {
                char c = str.charAt(chIndex);
                // ':' is the character right after '9', so this range covers exactly the ten
                // digits.
                if (('0' <= c && c < ':') || c == '.' || c == '-') {
                    result = AppUtils2.appendChar(result, c);
                }
                chIndex++;
            }
            if (str.length() != 0) {
                isEmpty = false;
            }
            if (isEmpty != false) {
                return "0";
            }
            return result;
        }

        /**
         * When i2 has the 2 bit set, decimalP is replaced by 2 before any formatting.
         */
        public static String formatAmountString(AmountFormatter amountFormatter, String value, int decimalP, int i2) {
            if ((i2 & 2) != 0) {
                decimalP = 2;
            }
            checks.Preconditions.checkNotNullParameter(value, "amount");

            String valueNumericOnly = amountFormatter.stripNonNumeric(value);
            checks.Preconditions.checkNotNullParameter(valueNumericOnly, "amount");

            // The "CR" marker is checked on the original value, because stripNonNumeric removes
            // letters.
            boolean hasCrAtEnd = text.StringUtils.contains(value, "CR", false, 2);
            boolean isNegativeAmount = false;
            if (!hasCrAtEnd) {
                String cleanStr = amountFormatter.stripNonNumeric(valueNumericOnly);
                checks.Preconditions.checkNotNullParameter(cleanStr, "value");
                float num = 0.0f;
                // If the stripped text does not parse, num stays 0 and the amount is treated as
                // non-negative.
                try {
                    num = Float.parseFloat(cleanStr);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (num < 0.0f) {
                    isNegativeAmount = true;
                }
            } else {
                isNegativeAmount = true;
            }
            // Negative amounts lose every '-' before formatting and get one leading '-' outside
            // the currency symbol. For example, "1,234.5CR" with 2 decimals gives "-" + symbol +
            // "1,234.50", and "-20" gives "-" + symbol + "20.00".
            return isNegativeAmount ? AppUtils2.newBuilderWithChar('-').append(
                    amountFormatter.withCurrencyPrefix(amountFormatter.
                            formatFixed(text.StringUtils.replace(valueNumericOnly, "-", "", false, 4), decimalP))).toString() :
                    amountFormatter.withCurrencyPrefix(amountFormatter.formatFixed(valueNumericOnly, decimalP));
        }
    }
}

/*
 * Flag whose stored values are converted to Double by parseValue.
 */
package app.shared;

import android.util.Log;

import app.billing.ui.AppUtils;

/**
 * Flag with double type values.
 */
public final class DoubleFlag extends Flag {

    /**
     * Creates a flag with the given name and default value.
     */
    public DoubleFlag(FlagFactory factory, String name, Double defaultValue, boolean b) {
        super(factory, name, defaultValue, b, null);
    }

    @Override
    public final Object parseValue(Object object) {
        // Double passes through, Float is widened and a String is parsed. Any other input, or an
        // unparsable string, is logged as an error and yields null: "1.5" gives 1.5, while "abc"
        // or an Integer gives null.
        Double newValue = null;
        if (object instanceof Double) {
            newValue = (Double) object;
        } else if (object instanceof Float) {
            newValue = Double.valueOf(((Float) object).doubleValue());
        } else {
            if (object instanceof String) {
                try {
                    return Double.valueOf(Double.parseDouble((String) object));
                } catch (NumberFormatException e) {
                    // Continues
                }
            }
            String flagName = getName();
            String valueStr = String.valueOf(object);
            int sizedCheckValueStr = AppUtils.offsetByLength(flagName, 27);
            // The log line names the flag and the raw value; null input shows as "null" through
            // String.valueOf.
            Log.e("PhenotypeFlag", new StringBuilder(sizedCheckValueStr + valueStr.length()).append("Invalid double value for ").append(flagName).append(": ").append(valueStr).toString());
        }
        return newValue;
    }
}

/*
 * A Boolean-typed PhenotypeFlag whose convertValue turns stored objects into Booleans: Boolean
 * values pass through, and strings are accepted when they match the true or the false pattern.
 */
package app.shared;

import android.util.Log;

import app.billing.ui.AppUtils;

public final class BooleanFlag2 extends PhenotypeFlag<Boolean> {
    public BooleanFlag2(final FlagFactory flagFactory, final String flagName, final Boolean defaultValue,
            final boolean option) {
        super(flagFactory, flagName, defaultValue, option, null);
    }

    @Override
    public final Boolean convertValue(final Object o) {
        if (o instanceof Boolean) {
            return (Boolean)o;
        }
        if (o instanceof String) {
            final String s = (String)o;
            // The true pattern is tried first, so a string matching both patterns becomes true.
            if (FlagValuePatterns.TRUE_PATTERN.matcher(s).matches()) {
                return true;
            }
            if (FlagValuePatterns.FALSE_PATTERN.matcher(s).matches()) {
                return false;
            }
        }
        // Anything else, including null or a string matching neither pattern, is logged under the
        // PhenotypeFlag tag and converted to null.
        Log.e("PhenotypeFlag", new StringBuilder(AppUtils.offsetByLength(this.getName(), 28) + String.valueOf(o).length()).append("Invalid boolean value for ").append(this.getName()).append(": ").append(String.valueOf(o)).toString());
        return null;
    }
}

/*
 * IntValidator that accepts a value only when AutoPayUtils.toOneBased maps it to something other
 * than 0.
 */
package app.shared;

import app.billing.ui.AutoPayUtils;

public final class RangeCheck implements IntValidator {
    public static final IntValidator INSTANCE = new RangeCheck();

    @Override
    public final boolean isValid(int value) {
        return AutoPayUtils.toOneBased(value) != 0;
    }
}

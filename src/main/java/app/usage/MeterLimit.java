/*
 * Per-meter usage limit settings that also act as a validated form. getRules builds one rule for
 * the day limit and one for the month limit, both showing the ML_UsageLimitAlert message. A limit
 * fails only when its enabled flag is set and its text parses to zero or less.
 */
package app.usage;

import com.sus.scm_cosd.R;

import java.util.ArrayList;
import java.util.List;

import app.common.ViewUtilsKt;
import app.forms.FormValidator;
import app.input.InputResult;
import app.password.ValidationBuilder;
import strings.StringResolver;

public final class MeterLimit extends FormValidator {
    public String meterNumber = "";
    /**
     * Stays -1 until a unit id is assigned.
     */
    public int unitId = -1;
    public String unitCode = "";
    public boolean isAmi;
    public double dayLimit;
    public double monthLimit;
    public boolean enabled;
    public boolean dayLimitEnabled;
    public boolean monthLimitEnabled;

    /**
     * Returns the validation items for the day and month limits.
     */
    @Override
    public List<ValidationBuilder> getRules() {
        ArrayList<ValidationBuilder> list = new ArrayList<>(2);
        list.add(dayLimitItem());
        list.add(monthLimitItem());
        return list;
    }

    public final ValidationBuilder dayLimitItem() {

        // The builder receives the current dayLimit as text, for example 12.5 becomes "12.5". The
        // rule reads dayLimitEnabled when isValid runs, not when the builder is made.
        ValidationBuilder builder = new ValidationBuilder(String.valueOf(dayLimit));
        builder.addBaseRule(new InputResult(StringResolver.getString(R.string.ML_UsageLimitAlert)) {
            @Override
            public boolean isValid(String str) {
                // For example, an enabled limit with text 0 fails, while a disabled limit always
                // passes.
                return !dayLimitEnabled || ViewUtilsKt.parseDoubleOrZero(str, 0D, 1) > 0;
            }
        });
        return builder;
    }

    public final ValidationBuilder monthLimitItem() {

        // Same scheme as the day rule, driven by monthLimit and monthLimitEnabled.
        ValidationBuilder builder = new ValidationBuilder(String.valueOf(monthLimit));
        builder.addBaseRule(new InputResult(StringResolver.getString(R.string.ML_UsageLimitAlert)) {
            @Override
            public boolean isValid(String str) {
                return !monthLimitEnabled || ViewUtilsKt.parseDoubleOrZero(str, 0D, 1) > 0;
            }
        });
        return builder;
    }


    public final void setUnitCode(String unitCode) {
          this.unitCode = unitCode;
    }

}

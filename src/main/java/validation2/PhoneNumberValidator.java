package validation2;

import app.input.InputResult;
import dig.java.ExpirationMonthToIntKt;
import java.util.Objects;
import text.StringUtils;

/**
 * An [InputResult] that checks if the text is valid Phone Number or not.
 *
 * @param allowEmpty    when false, blank text is accepted.
 */

public final class PhoneNumberValidator
  extends InputResult

{
    public boolean allowEmpty;

    @Override
    public boolean isValid(String str)
    {
        Objects.requireNonNull(str);
        // Valid only when something remains after removing every "0" and then the literal sequence
        // "() -"; an all-zero input is rejected. Blank text with allowEmpty false is accepted.
        if (allowEmpty || !ExpirationMonthToIntKt.isBlankString(str))
            return StringUtils.isBlank(StringUtils.replace(StringUtils.replace(str, "0", "", false, 4), "() -", "", false, 4)) ^ true;
        else
            return true;
    }

    public PhoneNumberValidator(String errorMessage, boolean allowEmpty)
    {
        super(errorMessage);
        this.allowEmpty = true;
        this.allowEmpty = allowEmpty;
    }


}

package validation2;

import app.input.InputResult;
import dig.java.ExpirationMonthToIntKt;
import java.util.Objects;

/**
 * An [InputResult] that checks if the text length is more than or equal to  given minLength.
 *
 * @param allowEmpty when false, blank text is accepted.
 *
 */

public final class MinLengthValidator
  extends InputResult

{
    public boolean allowEmpty;
    public int minLength;

    @Override
    public boolean isValid(String str)
    {
        Objects.requireNonNull(str);
        // Blank text skips the length check unless allowEmpty is true, so "   " passes when
        // allowEmpty is false.
        if (allowEmpty || !ExpirationMonthToIntKt.isBlankString(str))
        {
            if (str.length() < minLength)
                return false;
        }
        return true;
    }

    // Bit 4 of mask selects the default value (true) for allowEmpty.
    public MinLengthValidator(int minLength, String errorMessage, boolean allowEmpty, int mask)
    {
        // Bit 4 set forces allowEmpty to true.
        this(minLength, errorMessage, (mask & 4) != 0 ? true : allowEmpty);
    }

    public MinLengthValidator(int minLength, String errorMessage, boolean allowEmpty)
    {
        super(errorMessage);
        this.allowEmpty = true;
        this.minLength = minLength;
        this.allowEmpty = allowEmpty;
    }


}

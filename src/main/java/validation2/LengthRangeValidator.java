/*
 * Accepts text whose length lies within minLength and maxLength inclusive; Integer.MIN_VALUE or
 * Integer.MAX_VALUE switches off the matching bound. isValid rejects null text and throws
 * IllegalStateException when minLength exceeds maxLength, so the bounds must be ordered before
 * validating.
 */
package validation2;

import app.input.InputResult;
import dig.java.ExpirationMonthToIntKt;
import java.util.Locale;
import java.util.Objects;

/**
 * An [InputResult] that checks if the text length is in given range.
 *
 * @param allowEmpty  when false, blank text passes the minimum length check.
 */

public final class LengthRangeValidator
  extends InputResult

{
    public boolean allowEmpty;
    public int minLength;
    public int maxLength;

    @Override
    public boolean isValid(String str)
    {
        Objects.requireNonNull(str);
        if (minLength > maxLength)
            throw new IllegalStateException(String.format(Locale.getDefault(), "'minLength' (%d) should be smaller than 'maxLength' (%d)", new Object[] {
                    Integer.valueOf(minLength), Integer.valueOf(maxLength)
                }));
        // Example: with min 3 and max 5, "ab" has length 2, fails the minimum, and isValid returns
        // false.
        int length = str.length();
        boolean minOk;
        boolean maxOk;
        if (minLength == 0x80000000)
            minOk = true;
        else
            minOk = length >= minLength;
        // The blank exemption only touches the minimum. With min 3, max 5 and allowEmpty false, ""
        // passes, but a blank of six spaces still fails the maximum.
        if (!allowEmpty && ExpirationMonthToIntKt.isBlankString(str))
            minOk = true;
        if (maxLength == 0x7fffffff)
            maxOk = true;
        else
            maxOk = length <= maxLength;
        if (minOk && maxOk)
        {
            return true;
        } else
        {
            return false;
        }
    }

    // Bit 8 of mask selects the default value (true) for allowEmpty.
    public LengthRangeValidator(int minLength, int maxLength, String errorMessage, boolean allowEmpty, int mask)
    {
        this(minLength, maxLength, errorMessage, (mask & 8) != 0 ? true : allowEmpty);
    }

    /**
     * With allowEmpty defaulting to true, the minimum is enforced even on blank text.
     */
    public LengthRangeValidator(int minLength, int maxLength, String errorMessage) { this(minLength, maxLength, errorMessage, true); }

    public LengthRangeValidator(int minLength, int maxLength, String errorMessage, boolean allowEmpty)
    {
        super(errorMessage);
        this.allowEmpty = true;
        this.minLength = minLength;
        this.maxLength = maxLength;
        this.allowEmpty = allowEmpty;
    }


}

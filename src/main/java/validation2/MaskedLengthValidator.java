package validation2;

import app.input.InputResult;
import java.util.Locale;
import java.util.Objects;
import text.StringUtils;

/**
 * An [InputResult] that checks if the text length (after filtering masking) is in given range.
 *
 * @property ignoreMask         boolean that identifies whether we should consider
 * the [maskPattern] while calculating length or not.
 * @property isFilled           when false, empty text is accepted without a length check.
 */

public final class MaskedLengthValidator
  extends InputResult

{
    public String maskPattern;
    public int minLength;
    public int maxLength;
    public boolean ignoreMask;
    public boolean isFilled;

    @Override
    public boolean isValid(String str)
    {
        Objects.requireNonNull(str);
        // When isFilled is false, an empty string is valid without any range check; with isFilled
        // true, empty text must satisfy minLength.
        boolean valid = true;
        if (isFilled)
            valid = checkLength(str);
        else
        if (str.length() != 0)
            valid = checkLength(str);
        return valid;
    }

    public final boolean checkLength(String input)
    {
        int length;
        boolean minOk;
        boolean maxOk;
        // A misconfigured range throws on every checkLength call rather than returning false.
        if (minLength > maxLength)
            throw new IllegalStateException(String.format(Locale.getDefault(), "'minLength' (%d) should be smaller than 'maxLength' (%d)", new Object[] {
                    Integer.valueOf(minLength), Integer.valueOf(maxLength)
                }));
        length = input.length();
        // With ignoreMask false, length counts only characters that are not literal mask
        // characters, e.g. mask "(###) ###" and input "(555) 123" gives length 6.
        if (!ignoreMask)
        {
            String unmasked = "";
            if (input.length() != 0)
            {
                // the literal characters of the mask, without its '#' placeholders
                String maskChars = StringUtils.replace(maskPattern, "#", "", false, 4);
                StringBuilder sb = new StringBuilder();
                int inputLength = input.length();
                int position = 0;
                for (int index = 0; index < input.length(); index++)
                {
                    char c = input.charAt(index);
                    int next = position + 1;
                    // Because position advances in step with index, this appends the current
                    // character whenever it is not in maskChars.
                    if (position < inputLength && !StringUtils.contains(maskChars, String.valueOf(c), true))
                        sb.append(input.charAt(position));
                    position = next;
                }

                unmasked = sb.toString();
            }
            length = unmasked.length();
        }
        // Integer.MIN_VALUE and Integer.MAX_VALUE disable the lower and upper bound respectively.
        if (minLength == 0x80000000)
            minOk = true;
        else
            minOk = length >= minLength;
        if (maxLength == 0x7fffffff)
            maxOk = true;
        else
            maxOk = length <= maxLength;
        if (!minOk || !maxOk)
            return false;
        else
            return true;
    }

    // Bits 0x10 and 0x20 of mask select the default values for ignoreMask (false) and isFilled (true).
    public MaskedLengthValidator(int minLength, int maxLength, String errorMessage, String maskPattern, boolean ignoreMask, boolean isFilled, int mask)
    {
        super(errorMessage);
        // Bit 0x10 forces ignoreMask to false and bit 0x20 forces isFilled to true, overriding the
        // passed values.
        boolean ignore = (mask & 0x10) != 0 ? false : ignoreMask;
        boolean filled = (mask & 0x20) != 0 ? true : isFilled;
        this.maskPattern = "";
        this.minLength = minLength;
        this.maxLength = maxLength;
        this.maskPattern = maskPattern;
        this.ignoreMask = ignore;
        this.isFilled = filled;
    }


}

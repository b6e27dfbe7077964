package validation2;

import app.input.InputResult;
import dig.java.ExpirationMonthToIntKt;
import java.util.Objects;
import java.util.regex.Pattern;

/**
 * An [InputResult] that checks if the text is valid according to given regex.
 *
 * @param allowEmpty when false, blank text is accepted.
 *
 */

public  class RegexValidator
  extends InputResult

{
    public boolean allowEmpty;
    public String regex;

    @Override
    public boolean isValid(String str)
    {
        Objects.requireNonNull(str);
        // Blank text bypasses the regex when allowEmpty is false; otherwise the whole string must
        // match.
        if (allowEmpty || !ExpirationMonthToIntKt.isBlankString(str))
        {
            // The pattern is compiled on every call, so an invalid regex throws
            // PatternSyntaxException at validation time, not at construction.
            Pattern pattern = Pattern.compile(regex);
            return pattern.matcher(str).matches();
        } else
        {
            return true;
        }
    }

    public RegexValidator(String regex, String errorMessage, boolean allowEmpty)
    {
        super(errorMessage);
        this.allowEmpty = true;
        this.regex = regex;
        this.allowEmpty = allowEmpty;
    }

    // Bit 4 of mask selects the default value (true) for allowEmpty.
    public RegexValidator(String regex, String errorMessage, boolean allowEmpty, int mask)
    {
        super(errorMessage);
        // Bit 4 set forces allowEmpty to true, matching the three-argument constructor otherwise.
        boolean allow = (mask & 4) != 0 ? true : allowEmpty;
        this.allowEmpty = true;
        this.regex = regex;
        this.allowEmpty = allow;
    }


}

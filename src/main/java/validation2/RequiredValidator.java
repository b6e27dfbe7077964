package validation2;

import app.input.InputResult;
import java.util.Objects;

/**
 * Validation to check if the input has any value at all.
 *
 * @property allowEmpty if it is false then even empty string will be valid, simply a way to
 * conditionally validate this input.
 */

public final class RequiredValidator
  extends InputResult

{
    public boolean allowEmpty;

    @Override
    public boolean isValid(String str)
    {
        Objects.requireNonNull(str);
        // With allowEmpty false every input passes; with true, only non-empty text passes, and
        // whitespace counts as content.
        return str.length() > 0 || !allowEmpty;
    }

    public RequiredValidator(String errorMessage, boolean allowEmpty)
    {
        super(errorMessage);
        this.allowEmpty = true;
        this.allowEmpty = allowEmpty;
    }

    // Bit 2 of mask selects the default value (true) for allowEmpty.
    public RequiredValidator(String errorMessage, boolean allowEmpty, int mask)
    {
        // Bit 2 set forces allowEmpty to true.
        this(errorMessage, (mask & 2) != 0 ? true : allowEmpty);
    }


}

package validation2;

import app.input.InputResult;
import java.util.Objects;

/**
 * An [InputResult] that checks if the text length is less than or equal to given maxLength.
 *
 */

public final class MaxLengthValidator
  extends InputResult

{
    public int maxLength;

    @Override
    public boolean isValid(String str)
    {
        Objects.requireNonNull(str);
        // Empty text always passes; a negative maxLength rejects everything.
        return str.length() <= maxLength;
    }

    public MaxLengthValidator(int maxLength, String errorMessage)
    {
        super(errorMessage);
        this.maxLength = maxLength;
    }


}

/*
 * Limits a text field's length through the platform LengthFilter, and keeps the limit in a public
 * field that callers can read.
 */
package filters;

import android.text.InputFilter;

/**
 * Caps the field at maxLength characters (the platform length filter); maxLength is read back by
 * ValidatedTextInput when a mask changes the length it needs.
 */
public final class MaxLengthFilter extends InputFilter.LengthFilter {
    public final int maxLength;

    public MaxLengthFilter(int maxLength) {
        super(maxLength);
        this.maxLength = maxLength;
    }
}

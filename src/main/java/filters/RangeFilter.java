/*
 * Judges each edit of a numeric field by building the text the field would hold afterwards and
 * testing that text, so typing, pasting and deleting are all checked the same way.
 */
package filters;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Keeps a numeric field to at most maxDigits digits before the decimal point, decimalDigits after
 * it, and a value not above maxValue; an edit that breaks one of these is refused.
 */
public final class RangeFilter implements InputFilter {
    public final int decimalDigits;
    public final int maxDigits;
    public final double maxValue;

    public RangeFilter(int decimalDigits, int maxDigits, double maxValue) {
        this.decimalDigits = decimalDigits;
        this.maxDigits = maxDigits;
        this.maxValue = maxValue;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Example: dest "12.5", cursor at the end and source "3" give "12.53".
        String result = new StringBuilder(dest).replace(dstart, dend, source.subSequence(start, end).toString()).toString();
        // An emptied field or a lone dot is let through so the user can clear the field or begin a
        // number.
        if (result.isEmpty() || result.equals(".")) {
            return null;
        }
        int dot = result.indexOf('.');
        if (dot >= 0 && result.indexOf('.', dot + 1) >= 0) {
            // Returning "" drops the edit and keeps the old text.
            return "";
        }
        String whole = dot >= 0 ? result.substring(0, dot) : result;
        String fraction = dot >= 0 ? result.substring(dot + 1) : "";
        // With decimalDigits 2 and maxDigits 3, "1234" fails on the whole part and "1.234" fails
        // on the fraction. With decimalDigits 0, any dot is refused.
        if (whole.length() > maxDigits || fraction.length() > decimalDigits || (decimalDigits == 0 && dot >= 0)) {
            return "";
        }
        try {
            if (Double.parseDouble(result) > maxValue) {
                return "";
            }
        } catch (NumberFormatException e) {
            // Text that passes the digit counts but does not parse, such as "-", is refused too.
            return "";
        }
        return null;
    }
}

/*
 * Filters text typed or pasted into a field one character at a time. Letters and digits of any
 * script, the optional space and the characters listed in allowed are kept; everything else is
 * removed.
 */
package filters;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Lets through letters, digits and the given extra characters (and the space when includeSpace);
 * any other typed or pasted character is dropped.
 */
public final class AllowedCharsFilter implements InputFilter {
    public final String allowed;
    public final boolean includeSpace;

    public AllowedCharsFilter(String allowed, boolean includeSpace) {
        // A null list means no extra characters are allowed.
        this.allowed = allowed == null ? "" : allowed;
        this.includeSpace = includeSpace;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = new StringBuilder(end - start);
        boolean changed = false;
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (Character.isLetterOrDigit(c) || (includeSpace && c == ' ') || allowed.indexOf(c) >= 0) {
                kept.append(c);
            } else {
                changed = true;
            }
        }
        // Returning null tells the platform to accept the source unchanged; the kept text replaces
        // the source only when something was dropped. Example: typing "a-b" with allowed "" gives
        // "ab".
        return changed ? kept : null;
    }
}

/*
 * Keeps an edit text's content shaped by a mask string. Each mask position where isHashChar is
 * true takes the next letter or digit of the typed text, and every other mask character is written
 * as is. afterTextChanged rebuilds the whole text and swaps it in with the editable's filters
 * lifted. Only when the text got shorter does it then move the cursor past literal positions. The
 * updating flag makes the nested callback, fired by that swap itself, return at once.
 */
package app.inputs;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;

import com.google.android.material.textfield.TextInputEditText;

import java.util.Iterator;
import java.util.List;

import kotlin.text.StringsKt;

import app.common.ViewUtilsKt;

/**
 * Formats the text against a mask: placeholder positions take the next letter or digit of the
 * input, other mask characters are inserted literally.
 */
public final class MaskTextWatcher implements TextWatcher {
    public final TextInputEditText editText;
    /**
     * Read on every change and nowhere else, so assigning a new mask only reshapes the text at the
     * next edit.
     */
    public String mask;
    // Guards against re-entry while the text is being rewritten.
    public boolean updating;

    public MaskTextWatcher(TextInputEditText editText, String mask) {
        this.editText = editText;
        this.mask = mask;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        if (updating) return;

        updating = true;
        // Null or empty text skips the rebuild entirely; the flag is still cleared below.
        if (editable != null && editable.length() != 0) {

            final InputFilter[] filters = editable.getFilters();
            // The replace below runs with no filters, so a length or character filter cannot cut
            // or reject the rebuilt text; the saved array is put back at the end.
            editable.setFilters(new InputFilter[0]);

            final StringBuilder sb = new StringBuilder();
            final List<Character> input = StringsKt.toMutableList(editable);
            // Example: mask "##-##" with typed "1234" gives "12-34". Retyping over "12-34" keeps
            // it as is, because a literal equal to the next input character consumes that
            // character. Output stops once input runs out, and input beyond the mask length is
            // dropped.
            for (int i = 0; i < mask.length(); i++) {
                char own = input.isEmpty() ? ' ' : input.get(0);
                final char c = mask.charAt(i);
                if (!input.isEmpty()) {
                    if (ViewUtilsKt.isHashChar(c)) {
                        if (Character.isLetterOrDigit(own)) {
                            sb.append(own);
                            input.remove(0);
                        } else {
                            // Drops non-alphanumeric characters until one is found, which is then
                            // used; if none remain, this placeholder gets nothing.
                            Iterator<Character> iterator = input.iterator();
                            while (iterator.hasNext()) {
                                own = iterator.next();
                                if (Character.isLetterOrDigit(own)) break;
                                iterator.remove();
                            }
                            if (!input.isEmpty()) {
                                sb.append(own);
                                input.remove(0);
                            }
                        }

                    } else {
                        sb.append(c);
                        if (c == own) input.remove(0);

                    }
                }

            }

            int existingLen = editable.length();
            int newLen = sb.length();
            editable.replace(0, existingLen, sb, 0, newLen);

            // Example: from the selection start, literal mask positions are skipped, then the
            // cursor goes one further, capped at the new text length.
            if (newLen < existingLen) {
                int cursor = editText.getSelectionStart();
                String text = mask;
                if (editable.length() != 0) {
                    int length = editable.length();
                    int maskLength = text.length();
                    while (cursor < maskLength && !ViewUtilsKt.isHashChar(text.charAt(cursor))) {
                        cursor++;
                    }
                    int targetCursor = cursor + 1;
                    if (targetCursor < length) cursor = targetCursor;
                    else cursor = length;

                }
                editText.setSelection(cursor);
            }

            editable.setFilters(filters);
        }
        updating = false;
    }
}

/*
 * Listens for text edits and, on each change, passes the linked field and the full new text to the
 * owner's setEndIconState along with the owner's current iconsVisible value.
 */
package app.inputs;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Updates the owner's end icon state whenever the text changes.
 */
public final class TextChangeWatcher implements TextWatcher {
    public final ValidatedTextInput linkedField;
    public final ValidatedTextInput owner;

    public TextChangeWatcher(ValidatedTextInput owner, ValidatedTextInput linkedField) {
        this.owner = owner;
        this.linkedField = linkedField;
    }


    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Runs on every change, so the icon state follows the whole current text.
        owner.setEndIconState(linkedField, String.valueOf(charSequence), owner.iconsVisible);
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }
}

/*
 * Attached to a field, it removes the TextInputLayout's error on every text change; the before and
 * after callbacks do nothing.
 */
package app.password;

import android.text.Editable;
import android.text.TextWatcher;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Clears the error shown under the field as soon as the user edits its text again.
 */
public final class ValidationWatcher implements TextWatcher {
    public final TextInputLayout inputLayout;

    public ValidationWatcher(TextInputLayout inputLayout) {
        this.inputLayout = inputLayout;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // A null layout is tolerated, and setError runs only while an error shows, so typing into
        // an error-free field does nothing.
        if (inputLayout != null && inputLayout.getError() != null) {
            inputLayout.setError(null);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}

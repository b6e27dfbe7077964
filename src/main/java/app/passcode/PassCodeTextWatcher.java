/*
 * Keeps a PassCodeView in step with edits to its text field. On each change it refreshes the boxes
 * and reports the text to the change listener, with a flag for whether the text has reached
 * passCodeLength. After each change it moves the box selection to the current length and, once the
 * length equals passCodeLength, hands the text to the entered listener.
 */
package app.passcode;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.pelnelio.scm.application.widget.passcodeview.PassCodeView;

import checks.Preconditions;

public final class PassCodeTextWatcher implements TextWatcher {
    public final PassCodeView view;

    public PassCodeTextWatcher(PassCodeView _view) {
        this.view = _view;
    }


    @Override
    public void beforeTextChanged(CharSequence charSequence, int n, int n2, int n3) {
    }


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        PassCodeView _this = this.view;
        int finalLength = PassCodeView.ZERO;
        _this.updateBoxes();
        if (s != null) {
            PassCodeView.PassCodeChangeListener _listener = this.view.getPassCodeChangeListener();
            if (_listener != null) {
                String _s = s.toString();
                // Example: with passCodeLength 4, "12" reports false and "1234" reports true.
                boolean val = PassCodeTextWatcher.this.view.passCodeLength == s.length();
                _listener.onPassCodeChanged(_s, val);
            }
        }
    }


    @Override
    public void afterTextChanged(Editable it) {
        // A null Editable counts as length 0.
        int length;
        if (it != null) {
            length = it.length();
        } else {
            length = 0;
        }
        PassCodeView _this = this.view;
        EditText editText = _this.editText;
        // editText must be set on the view before text changes arrive; otherwise the
        // uninitialized-property exception is thrown here.
        if (editText == null) {
            Preconditions.throwUninitializedPropertyAccessException("editText");
            throw null;
        } else {
            // The current length, together with whether the field has focus, decides the selected
            // box.
            _this.setBoxSelected(length, editText.hasFocus());
            int finalLength = this.view.passCodeLength;
            // This fires on every change that leaves the text at full length, so editing back to
            // full length fires it again.
            if (length == finalLength) {
                PassCodeView.PassCodeEnteredListener _listener = this.view.getPassCodeEnteredListener();
                if (_listener != null) {
                    _listener.onPassCodeEntered(String.valueOf(it));
                }
            }
        }
    }

}

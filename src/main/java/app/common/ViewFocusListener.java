/*
 * One focus listener class that serves two uses, chosen by kind. With kind 0 it shows a target
 * view while the observed view has focus and sets it to GONE otherwise. Any other kind treats the
 * target as a PassCodeView: it marks the box at the current text length as selected or not and
 * moves the cursor to the end of the text. It then forwards the event to the PassCodeView's own
 * focusChangeListener if one is set.
 */
package app.common;

import android.view.View;
import android.widget.EditText;

import com.pelnelio.scm.application.widget.passcodeview.PassCodeView;

import checks.Preconditions;

public final class ViewFocusListener implements View.OnFocusChangeListener {
    public final int kind;
    public final Object target;

    public ViewFocusListener(View view, int kind) {
        this.kind = kind;
        this.target = view;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(final View view, final boolean hasFocus) {
        switch (this.kind) {
            // The target is cast to the type its kind expects, so a kind that does not match the
            // target's type throws ClassCastException.
            case 0:
                View targetView = (View) this.target;
                if (hasFocus) {
                    Preconditions.checkNotNullExpressionValue(targetView, "view");
                    // The view is GONE below, so losing focus frees the view's layout space.
                    targetView.setVisibility(View.VISIBLE);
                    return;
                }
                Preconditions.checkNotNullExpressionValue(targetView, "view");
                targetView.setVisibility(View.GONE);
                return;
            default:
                PassCodeView passCodeView = (PassCodeView) this.target;
                int zero = PassCodeView.ZERO;
                Preconditions.checkNotNullParameter(passCodeView, "this$0");
                EditText editText = passCodeView.editText;
                if (editText != null) {
                    // Example: with "12" typed, 2 goes to setBoxSelected and the cursor is placed
                    // after the second character.
                    int length = editText.getText().length();
                    passCodeView.setBoxSelected(length, hasFocus);
                    EditText editText2 = passCodeView.editText;
                    if (editText2 != null) {
                        editText2.setSelection(length);
                        View.OnFocusChangeListener onFocusChangeListener = passCodeView.focusChangeListener;
                        if (onFocusChangeListener != null) {
                            onFocusChangeListener.onFocusChange(view, hasFocus);
                            return;
                        }
                        return;
                    }
                    // A null editText ends in throwUninitializedPropertyAccessException; the throw
                    // null is reached only if that call returns.
                    Preconditions.throwUninitializedPropertyAccessException("editText");
                    throw null;
                }
                Preconditions.throwUninitializedPropertyAccessException("editText");
                throw null;
        }
    }
}

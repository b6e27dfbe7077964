/*
 * A validation rule that ignores the typed text and passes only while the dialog's selectedId is
 * not -1; the message goes to InputResult.
 */
package profile;

import app.input.InputResult;

public final class ValidationRule extends InputResult {

    public final SecurityQuestionDialog fragment;

    public ValidationRule(SecurityQuestionDialog fragment, String message) {
        super(message);
        this.fragment = fragment;
    }

    @Override
    public boolean isValid(String text) {
        return fragment.selectedId != -1;
    }
}

/*
 * Input rule that rejects a value equal to the owning dialog's current field value.
 */
package app.click;

import app.input.InputResult;
import text.StringUtils;

public final class ExcludedTextFilter extends InputResult {

    public final SingleTextFieldDialogFragment owner;

    public ExcludedTextFilter(final SingleTextFieldDialogFragment owner, String message) {
        super(message);
        this.owner = owner;
    }

    /**
     * Valid only when the given text differs from the field's value.
     */
    @Override
    public boolean isValid(String message) {
        boolean isEqual = StringUtils.isEqual(owner.getFieldValue(), message, false);
        return !isEqual;
    }
}

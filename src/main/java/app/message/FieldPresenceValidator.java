/*
 * Validation rule that passes only once the owning fragment has a selectedItem; the typed text is
 * ignored.
 */
package app.message;

import app.input.InputResult;

public final class FieldPresenceValidator extends InputResult {
    public final NewMessageFragment owner;

    public FieldPresenceValidator(NewMessageFragment owner, String str) {
        super(str);
        this.owner = owner;
    }

    @Override
    public boolean isValid(String str) {
        return owner.selectedItem != null;
    }
}

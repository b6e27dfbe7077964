/*
 * Input rule that passes only while the fragment's selectedServiceAccount is non-null; the text
 * given to isValid is never examined.
 */
package guestuser2;

import app.input.InputResult;

public final class RoleRequiredRule extends InputResult {
    public final InviteUserFragment fragment;

    public RoleRequiredRule(InviteUserFragment inviteUserFragment, String str) {
        super(str);
        this.fragment = inviteUserFragment;
    }

    @Override // app.input.InputResult
    public boolean isValid(String str) {
        return this.fragment.selectedServiceAccount != null;
    }
}

/*
 * Input rule that passes only while the fragment's selectedRole is non-null; the text given to
 * isValid is ignored.
 */
package guestuser2;

import app.input.InputResult;

public final class EmailRequiredRule extends InputResult {

    public final InviteUserFragment fragment;

    public EmailRequiredRule(InviteUserFragment inviteUserFragment, String str) {
        super(str);
        this.fragment = inviteUserFragment;
    }

    @Override // app.input.InputResult
    public boolean isValid(String str) {
        return this.fragment.selectedRole != null;
    }
}

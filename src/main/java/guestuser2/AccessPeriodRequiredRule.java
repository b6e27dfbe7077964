/*
 * Input rule that passes only while the fragment's invitationDate is set; the text passed to
 * isValid is never read.
 */
package guestuser2;

import app.input.InputResult;

public final class AccessPeriodRequiredRule extends InputResult {

    public final InviteUserFragment fragment;


    public AccessPeriodRequiredRule(InviteUserFragment inviteUserFragment, String str) {
        super(str);
        this.fragment = inviteUserFragment;
    }

    @Override // app.input.InputResult
    public boolean isValid(String str) {
        return this.fragment.invitationDate != null;
    }
}

/*
 * The constructor stores a target and an id, and onClick casts the target to the type of that id's
 * branch. Id 3 sets the two-factor fragment's delivery choice and redraws it; id 11 closes a
 * dialog.
 */
package app.click;

import android.app.Dialog;
import android.view.View;

import app.mfa.MfaStepOneFragment;

/**
 * Click listener shared by several screens: clickId picks the branch, and target must be the
 * type that branch works on.
 */
public final class ClickDispatcher implements View.OnClickListener {
    public final Object target;
    public final int clickId;

    public ClickDispatcher(Object target, int clickId) {
        this.target = target;
        this.clickId = clickId;
    }

    @Override
    public void onClick(View view) {
        // Unknown ids do nothing; a target of the wrong type for its id throws ClassCastException
        // when the click arrives.
        switch (clickId) {
            case 3: {
                // The e-mail row of the first two-factor step selects delivery by e-mail.
                MfaStepOneFragment step = (MfaStepOneFragment) target;
                step.authType = 2; // MfaStepOneFragment.EMAIL_TYPE
                // The choice is stored before the redraw, so the redraw shows e-mail as the
                // selected delivery.
                step.updateAuthSelection();
                break;
            }
            case 11:
                // The cross of the application status sheet closes the sheet.
                ((Dialog) target).dismiss();
                break;
            default:
                break;
        }
    }
}

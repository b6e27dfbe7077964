/*
 * Click listener for the step-one screen whose mode selects the action. Mode 0, the phone card,
 * picks phone delivery and refreshes the selection views; any other mode, the Next button,
 * requests a code.
 */
package app.mfa;

import android.view.View;

import checks.Preconditions;

public final class ViewClickHandler implements View.OnClickListener {
    public final int mode;

    public final MfaStepOneFragment step;

    public ViewClickHandler(MfaStepOneFragment mfaStepOneFragment, int i) {
        this.mode = i;
        this.step = mfaStepOneFragment;
    }


    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        MfaStepOneFragment step = this.step;
        switch (mode) {
            case 0:
                Preconditions.checkNotNullParameter(step, "this$0");
                step.authType = MfaStepOneFragment.PHONE_TYPE;
                step.updateAuthSelection();
                return;
            default:
                Preconditions.checkNotNullParameter(step, "this$0");
                // Without pendingRequest the click is ignored, even when Next is enabled.
                if (step.pendingRequest != null) {
                    step.createAuthToken();
                    return;
                }
                return;
        }
    }
}

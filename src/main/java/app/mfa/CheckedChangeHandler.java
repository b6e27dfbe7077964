/*
 * Reacts to checkbox and radio-button toggles on the step-one verification screen, with mode
 * choosing the behaviour. Mode 0 serves the phone radio button: checking it selects phone delivery
 * and then shows and ticks the terms checkbox, while unchecking it hides that checkbox. Any other
 * mode serves the terms checkbox and decides whether the Next button is enabled.
 */
package app.mfa;

import android.view.View;
import android.widget.CompoundButton;

import checks.Preconditions;

import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMCheckBox;
import com.sus.scm_cosd.R;

public final class CheckedChangeHandler implements CompoundButton.OnCheckedChangeListener {
    /**
     * 0 for the phone radio button; any other value for the terms checkbox.
     */
    public final int mode;

    public final MfaStepOneFragment step;

    public CheckedChangeHandler(MfaStepOneFragment mfaStepOneFragment, int i) {
        this.mode = i;
        this.step = mfaStepOneFragment;
    }


    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        int mode = this.mode;
        MfaStepOneFragment step = this.step;
        switch (mode) {
            case 0:
                Preconditions.checkNotNullParameter(step, "this$0");
                if (z) {
                    step.authType = MfaStepOneFragment.PHONE_TYPE;
                    step.updateAuthSelection();
                    SCMCheckBox termsCheckBox = (SCMCheckBox) step.findCachedView(R.id.chkTermsAndCond);
                    if (termsCheckBox != null) {
                        termsCheckBox.setVisibility(View.VISIBLE);
                    }
                    SCMCheckBox termsCheckBox2 = (SCMCheckBox) step.findCachedView(R.id.chkTermsAndCond);
                    if (termsCheckBox2 != null) {
                        // setChecked notifies listeners only on a real change, so if the box was
                        // unticked this fires the mode 1 listener and enables Next.
                        termsCheckBox2.setChecked(true);
                        return;
                    }
                    return;
                }
                // Unchecking leaves authType as it was; only the terms box is hidden.
                SCMCheckBox termsCheckBox3 = (SCMCheckBox) step.findCachedView(R.id.chkTermsAndCond);
                if (termsCheckBox3 != null) {
                    termsCheckBox3.setVisibility(View.GONE);
                    return;
                }
                return;
            default:
                Preconditions.checkNotNullParameter(step, "this$0");
                SCMButton btnNext = (SCMButton) step.findCachedView(R.id.btnNext);
                if (btnNext != null) {
                    // Next is enabled when terms are accepted or the chosen channel is not phone;
                    // for example, with authType 1 and terms unticked the expression is false.
                    btnNext.setEnabled(z || step.authType != MfaStepOneFragment.PHONE_TYPE);
                    return;
                }
                return;
        }
    }
}

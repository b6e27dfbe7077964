/*
 * Shows the authentication terms in an alert dialog when the terms link inside the checkbox text
 * is tapped. It then flips the checkbox back, so reading the terms neither ticks nor unticks it.
 */
package app.mfa;

import android.view.View;

import com.pelnelio.scm.application.widget.SCMCheckBox;
import com.sus.scm_cosd.R;

import app.spans.LinkSpans.LinkClickListener;

import app.common.ScmAlertDialog;

public final class TermsClickListener implements LinkClickListener {

    public TermsClickListener(MfaStepOneFragment step) {
        super();
        this.step = step;
    }

    public final MfaStepOneFragment step;

    @Override
    public void onSpanClick(View widget) {
        checks.Preconditions.checkNotNullParameter(widget, "widget");
        String title = step.getLocalizedString(R.string.ML_Authentication_TC);
        ScmAlertDialog.DialogHelper dialogHelper = ScmAlertDialog.helper;
        androidx.fragment.app.FragmentActivity activity = step.getActivity();
        // Throws if the fragment has no activity, for example after it has been detached.
        checks.Preconditions.checkNotNull(activity);
        String str = step.getLocalizedString(R.string.ML_CONNECTME_Lbl_Terms);
        ScmAlertDialog.DialogHelper.show(dialogHelper, title, activity, str, false, null, null, null, null, null, null, false, 2040);
        // Undo the toggle caused by tapping the link inside the checkbox text.
        ((SCMCheckBox) step.findCachedView(R.id.chkTermsAndCond)).setChecked(!((SCMCheckBox) step.findCachedView(R.id.chkTermsAndCond)).isChecked());
    }

}

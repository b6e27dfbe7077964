/*
 * Listener for a PasswordValidator run on the report-outage screen. On failure it only checks that
 * the error list is not null. On success it shows a success dialog with a fixed confirmation
 * number and thank-you message. Dismissing that dialog is handled by ConfirmationDismissListener.
 */
package report.outage;

import android.os.Bundle;

import app.password.PasswordValidator;
import success.SuccessArgsBuilder;
import success.SuccessDialogFragment;

import com.sus.scm_cosd.R;

import java.util.List;

public final class ConfirmationCallback implements PasswordValidator.ValidationListener {
    public final ReportOutageFragment fragment;

    public ConfirmationCallback(ReportOutageFragment reportOutageFragment) {
        this.fragment = reportOutageFragment;
    }

    @Override
    public void onValidationFailed(List<String> list) {
        checks.Preconditions.checkNotNullParameter(list, "errors");
    }

    @Override
    public void onValidationSuccess(List<String> list) {
        checks.Preconditions.checkNotNullParameter(list, "values");
        // With no attached activity the fragment cannot show a dialog, so the success result is
        // dropped.
        if (this.fragment.getActivity() != null) {
            SuccessArgsBuilder successArgsBuilder = new SuccessArgsBuilder();
            successArgsBuilder.setTransactionId("Confirmation#: 0000888");
            successArgsBuilder.setTransactionStatusLabel(this.fragment.getLocalizedString(R.string.ML_SUCCESS));
            successArgsBuilder.setTransactionMessage("Thank You! We will be in touch soon if we need more information");
            Bundle build = successArgsBuilder.build();
            SuccessDialogFragment.Companion companion = SuccessDialogFragment.Companion;
            // When the dialog fires its callback, this listener sends a back press to the host
            // activity.
            ConfirmationDismissListener confirmationDismissListener = new ConfirmationDismissListener(this.fragment);
            companion.show(this.fragment.getFragmentManager(), build, confirmationDismissListener, null);
        }
    }
}

/*
 * Handles three click actions on the notification preference form, picked by the code given at
 * construction. Code 0 leaves the screen, code 1 asks the user to confirm a disagreement in a
 * dialog, and any other code shows the compliance dialog again.
 */
package app.clicks;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.sus.scm_cosd.R;

import extensions.AlertDialogHelper;
import app.ui.BaseFragment;
import checks.Preconditions;

public final class ConfirmDisagreeClickListener implements View.OnClickListener {
    public final int action;
    public final NotificationPreferenceFragment owner;

    public ConfirmDisagreeClickListener(NotificationPreferenceFragment notificationPreferenceFragment, int i) {
        this.action = i;
        this.owner = notificationPreferenceFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                BaseFragment fragment = this.owner;
                fragment.goBack();
                return;
            }
            case 1: {
                NotificationPreferenceFragment fragment = this.owner;
                String message = fragment.getLocalizedString(R.string.ML_DisagreeConfirmation);
                AlertDialogHelper.Companion companion = AlertDialogHelper.Companion;
                FragmentActivity activity = fragment.getActivity();
                // The dialog is built on the hosting activity, which is null once the fragment is
                // detached.
                Preconditions.checkNotNull(activity);
                // OK goes to PreferenceChannelClickListener with code 2, which clears
                // hasAcceptedTerms and saves. Cancel comes back to this class with code 2, which
                // reopens the compliance dialog, so the user returns to the consent choice.
                AlertDialogHelper.Companion.showDialog(companion, message, activity, null, true,
                        fragment.getLocalizedString(R.string.ML_Others_Span_OK), new PreferenceChannelClickListener(fragment, 2),
                        fragment.getLocalizedString(R.string.ML_OTP_Btn_Cancel), new ConfirmDisagreeClickListener(fragment, 2),
                        null, null, false, 1796);
                return;
            }
            default: {
                NotificationPreferenceFragment fragment = this.owner;
                fragment.showComplianceDialog();
                return;
            }
        }
    }
}

/*
 * Handles the dismiss and info buttons of the single-text-field dialog. The info branch shows the
 * owner's infoText in an alert built by ScmAlertDialog.
 */
package app.click;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import checks.Preconditions;
import app.common.ScmAlertDialog;
import strings.StringResolver;
import com.sus.scm_cosd.R;

/**
 * Mode 0 dismisses the dialog; any other mode shows the dialog's info text in a message alert.
 */
public final class SheetButtonClickListener implements View.OnClickListener {

    public final int mode;
    public final SingleTextFieldDialogFragment owner;

    public SheetButtonClickListener(final SingleTextFieldDialogFragment owner, final int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(final View view) {
        switch (mode) {
            case 0 -> {
                androidx.fragment.app.DialogFragment dialog = this.owner;
                Preconditions.checkNotNullParameter(dialog, "this$0");
                dialog.dismiss();
            }
            default -> {
                SingleTextFieldDialogFragment owner = this.owner;
                Preconditions.checkNotNullParameter(owner, "this$0");
                ScmAlertDialog.DialogHelper dialogHelper = ScmAlertDialog.helper;
                // The alert needs a host activity, so this branch fails when the dialog is not
                // attached to one.
                FragmentActivity activity = owner.getActivity();
                Preconditions.checkNotNull(activity);
                String string = StringResolver.getString(R.string.Common_Message);
                // Passes the info text, the activity and the resolved Common_Message string, with
                // the trailing arguments passed through as given.
                ScmAlertDialog.DialogHelper.showDialog(
                        dialogHelper,
                        owner.infoText,
                        activity,
                        string,
                        false,
                        null, null, null, null, null, null, false, 2040
                );
            }
        }
    }
}

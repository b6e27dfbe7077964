/*
 * Handles two buttons of the message detail screen, chosen by action. Action 0 asks for
 * confirmation before removing the message, using one of two prompts chosen by isInTrash. Its
 * Continue button runs MessageActionClickListener action 2, which then either deletes or trashes
 * by the same flag. Any other action navigates back.
 */
package app.message;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.sus.scm_cosd.R;

import app.ui.BaseFragment;
import kotlin.jvm.internal.Intrinsics;
import app.common.DialogHelper;
import app.common.ScmAlertDialog;

public final class DeleteConfirmClickListener implements View.OnClickListener {

    public final int action;
    public final MessageDetailFragment fragment;

    public DeleteConfirmClickListener(MessageDetailFragment messageDetailFragment, int action) {
        this.action = action;
        this.fragment = messageDetailFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                MessageDetailFragment fragment = this.fragment;
                String text = fragment.isInTrash ? fragment.getLocalizedString(R.string.ML_Notification_Span_ErrMsg_Delete_Message)
                        : fragment.getLocalizedString(R.string.Notification_Delete_Message);
                ScmAlertDialog.DialogHelper companion = ScmAlertDialog.helper;
                FragmentActivity activity = fragment.getActivity();
                // Requires an attached activity, because checkNotNull throws otherwise.
                Intrinsics.checkNotNull(activity);
                DialogHelper.Companion.showAlert(companion, text, activity, null, false, fragment.getLocalizedString(R.string.ML_Continue),
                        new MessageActionClickListener(fragment, 2), fragment.getLocalizedString(R.string.ML_Common_Navigation_cancel),
                        null, null, null, false, 1932);
                return;
            }
            default: {
                BaseFragment fragment = this.fragment;
                fragment.goBack();
                return;
            }
        }
    }
}

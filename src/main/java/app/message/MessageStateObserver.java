/*
 * Reacts to the detail screen's action results, chosen by action. Action 0 handles success: it
 * hides progress and reads the fragment's pendingAction, set by MessageActionClickListener before
 * the request, to decide what to update and which message to show. Any other action handles a
 * failed ResultEvent by error code. It shows a retry snackbar, a no-connection dialog with retry,
 * a session-expired prompt, or a failure dialog carrying the event's message.
 */
package app.message;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.pelnelio.scm.application.GlobalAccess;
import com.sus.scm_cosd.R;

import strings.StringResolver;
import success.SuccessArgsBuilder;
import success.SuccessDialogFragment;
import kotlin.jvm.internal.Intrinsics;
import app.messages.Message;
import app.response2.ResultEvent;
import app.common.DialogHelper;
import app.common.ScmAlertDialog;
import app.common.ClickDispatcher;
import app.common.SnackbarHelper;

public final class MessageStateObserver implements Observer {

    public final int action;
    public final MessageDetailFragment fragment;

    public MessageStateObserver(MessageDetailFragment messageDetailFragment, int action) {
        this.action = action;
        this.fragment = messageDetailFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.action) {
            case 0: {
                MessageDetailFragment fragment = this.fragment;
                fragment.hideProgress();
                // pendingAction must be non-null here, because a switch on a null String throws
                // NullPointerException. An unknown value only hides progress.
                switch (fragment.pendingAction) {
                    case "delete":
                        fragment.showStatusMessage(fragment.getLocalizedString(R.string.Notification_ErrMsg_MessagesDel));
                        return;
                    case "unsave":
                        break;
                    case "save":
                        break;
                    case "trash": {
                        // The flag and the message model are both updated, so a following delete
                        // takes the deleteMessages path.
                        fragment.isInTrash = true;
                        Message message = fragment.message;
                        if (message == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("message");
                            throw null;
                        }
                        message.isTrashed = true;
                        // Trashing shows the same status text as a permanent delete.
                        fragment.showStatusMessage(fragment.getLocalizedString(R.string.Notification_ErrMsg_MessagesDel));
                        return;
                    }
                    case "trash_putback": {
                        // Clearing the flag sends a later delete tap back to the trash path.
                        fragment.isInTrash = false;
                        Message message = fragment.message;
                        if (message == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("message");
                            throw null;
                        }
                        message.isTrashed = false;
                        fragment.showStatusMessage(fragment.getLocalizedString(R.string.Notification_Move_Success));
                        return;
                    }
                    default:
                        return;
                }
                // "save" and "unsave" both flip the saved state
                boolean saved = fragment.isSaved ^= true;
                // If isSaved was false it is now true, and that value is copied to the message
                // before refreshActions runs.
                Message message = fragment.message;
                if (message == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("message");
                    throw null;
                }
                message.isSaved = saved;
                fragment.refreshActions();
                return;
            }
            default: {
                MessageDetailFragment fragment = this.fragment;
                ResultEvent event = (ResultEvent) obj;
                fragment.hideProgress();
                // Codes are checked in order: 102 or 103 first, then 105, then 401. Anything else,
                // 0 for example, falls through to the failure dialog.
                int errorCode = event.errorCode;
                if (errorCode != 102 && errorCode != 103) {
                    if (errorCode != 105) {
                        if (errorCode != 401) {
                            // The failure dialog uses the failure icon, colour and label with the
                            // event's message. NoOpCallback is passed, so its completion does
                            // nothing.
                            SuccessArgsBuilder builder = new SuccessArgsBuilder();
                            builder.statusIconCode = StringResolver.getString(R.string.scm_failure);
                            Context context = fragment.getContext();
                            // Requires an attached context, because checkNotNull throws otherwise.
                            Intrinsics.checkNotNull(context);
                            builder.setStatusColor(context.getColor(R.color.scm_failure_color));
                            builder.setTransactionStatusLabel(StringResolver.getString(R.string.ML_FAILURE));
                            builder.setTransactionMessage(event.message);
                            Bundle bundle = builder.build();
                            SuccessDialogFragment.Companion.show(fragment.getChildFragmentManager(), bundle, new NoOpCallback(), null);
                        } else {
                            ScmAlertDialog.DialogHelper companion = ScmAlertDialog.helper;
                            FragmentActivity activity = fragment.getActivity();
                            Intrinsics.checkNotNull(activity);
                            companion.showSessionExpired(activity);
                        }
                    } else {
                        // The retry callback carries this event, so the retry reuses its
                        // requestTag.
                        fragment.showNoConnectionDialog(new ErrorRetryCallback(fragment, event));
                    }
                } else {
                    // The retry snackbar is shown only while an activity is attached. Its retry
                    // button goes through ClickDispatcher with the failed requestTag.
                    String requestTag = event.requestTag;
                    FragmentActivity activity = fragment.getActivity();
                    if (activity != null) {
                        SnackbarHelper.Companion companion = SnackbarHelper.companion;
                        String message = event.message;
                        String string = GlobalAccess.getGlobalAppContext().getResources().getString(R.string.retry);
                        SnackbarHelper.Companion.showSnackbar(companion, activity, message, -2, string,
                                new ClickDispatcher(fragment, requestTag, 25), null, null, 0, 224);
                    }
                }
                return;
            }
        }
    }
}

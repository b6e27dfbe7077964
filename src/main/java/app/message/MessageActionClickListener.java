/*
 * Runs the message detail screen's actions, chosen by action. Action 0 restores a trashed message,
 * 1 opens the attachment sheet, and 2 calls deleteMessages for a trashed message or moves a live
 * one to the trash. Any other value re-expands the attachment sheet. Each message action records
 * pendingAction before calling the view model, because MessageStateObserver reads it when the
 * result arrives to decide what to update and report.
 */
package app.message;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.pelnelio.scm.application.widget.bottomnavigation.AutoCloseBottomSheetBehavior;

import org.json.JSONArray;

import kotlin.jvm.internal.Intrinsics;
import app.messages.Message;
import notifications.NotificationsViewModel;

public final class MessageActionClickListener implements View.OnClickListener {

    public final int action;
    public final MessageDetailFragment fragment;

    public MessageActionClickListener(MessageDetailFragment messageDetailFragment, int action) {
        this.action = action;
        this.fragment = messageDetailFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                MessageDetailFragment fragment = this.fragment;
                // Does nothing unless a message is loaded and it is in the trash.
                if (fragment.message != null && fragment.isInTrash) {
                    fragment.pendingAction = "trash_putback";
                    // The view model takes a JSON array of ids; here it holds only this message's
                    // id.
                    JSONArray array = new JSONArray();
                    Message message = fragment.message;
                    if (message == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("message");
                        throw null;
                    }
                    array.put(message.messageId);
                    fragment.dismissKeyboard();
                    NotificationsViewModel viewModel = fragment.viewModel;
                    if (viewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    // The false flag is the only difference from the trash call in action 2, which
                    // passes true.
                    viewModel.trashMessages(array, false);
                }
                return;
            }
            case 1: {
                MessageDetailFragment fragment = this.fragment;
                AttachmentSheetController attachmentSheet = fragment.attachmentSheet;
                if (attachmentSheet != null) {
                    // Opens with the fragment's own callbacks; a screen without a sheet ignores
                    // the tap.
                    attachmentSheet.show(fragment.attachmentCallbacks);
                }
                return;
            }
            case 2: {
                MessageDetailFragment fragment = this.fragment;
                boolean inTrash = fragment.isInTrash;
                // Reached from the confirmation dialog's Continue button.
                if (inTrash) {
                    if (fragment.message != null) {
                        // "delete" makes MessageStateObserver show its removal message once
                        // deleteMessages succeeds.
                        fragment.pendingAction = "delete";
                        JSONArray array = new JSONArray();
                        Message message = fragment.message;
                        if (message == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("message");
                            throw null;
                        }
                        array.put(message.messageId);
                        fragment.dismissKeyboard();
                        NotificationsViewModel viewModel = fragment.viewModel;
                        if (viewModel == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }
                        viewModel.deleteMessages(array);
                    }
                } else if (fragment.message != null && !inTrash) {
                    // "trash" makes the observer set isInTrash and mark the message trashed on
                    // success.
                    fragment.pendingAction = "trash";
                    JSONArray array = new JSONArray();
                    Message message = fragment.message;
                    if (message == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("message");
                        throw null;
                    }
                    array.put(message.messageId);
                    fragment.dismissKeyboard();
                    NotificationsViewModel viewModel = fragment.viewModel;
                    if (viewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    viewModel.trashMessages(array, true);
                }
                return;
            }
            default: {
                AttachmentSheetController attachmentSheet = this.fragment.attachmentSheet;
                if (attachmentSheet != null) {
                    BottomSheetBehavior<View> behavior = attachmentSheet.behavior;
                    // Touch is re-enabled because SheetStateCallback turns it off when it blocks a
                    // close.
                    if (behavior instanceof AutoCloseBottomSheetBehavior) {
                        ((AutoCloseBottomSheetBehavior) behavior).touchEnabled = true;
                    }
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
                return;
            }
        }
    }
}

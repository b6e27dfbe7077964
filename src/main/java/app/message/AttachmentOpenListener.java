/*
 * Handles taps on message attachments in the detail screen. Items of type 2 are downloaded: the
 * attachment's uri is stored on the fragment as downloadPath and storage permissions are
 * requested, and VideoDownloadCallback, given the attachment label, runs once they are granted.
 * Every other type is opened through Navigator. Removal events are ignored.
 */
package app.message;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.internal.Intrinsics;
import app.payment.callback.PaymentEventListener;
import app.messages.Attachment;
import permission.request.PermissionRequester;
import navigation.Navigator;

public final class AttachmentOpenListener implements PaymentEventListener {
    public final MessageDetailFragment fragment;

    public AttachmentOpenListener(MessageDetailFragment messageDetailFragment) {
        this.fragment = messageDetailFragment;
    }

    @Override
    public void onPaymentAdded(Attachment attachment) {
        if (attachment.type == 2) {
            MessageDetailFragment messageDetailFragment = this.fragment;
            messageDetailFragment.downloadPath = attachment.uri;
            String str = attachment.label;
            FragmentActivity activity = messageDetailFragment.getActivity();
            // The fragment must be attached to an activity, because checkNotNull throws otherwise;
            // the same holds before openAttachment.
            Intrinsics.checkNotNull(activity);
            PermissionRequester.requestPermissions(activity, PermissionRequester.STORAGE_PERMISSIONS, new VideoDownloadCallback(messageDetailFragment, str));
            return;
        }
        Fragment fragment = this.fragment;
        Navigator attachmentViewer = Navigator.INSTANCE;
        FragmentActivity activity2 = fragment.getActivity();
        Intrinsics.checkNotNull(activity2);
        attachmentViewer.openAttachment(attachment, activity2);
    }

    @Override
    public void onPaymentRemoved(Attachment attachment) {
    }
}

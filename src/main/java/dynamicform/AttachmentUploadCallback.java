/*
 * Handles the result of one attachment upload. On a successful UPLOAD_ATTACHMENT reply, it stores
 * the returned string on the matching entry of the fragment's attachments map. It then submits the
 * form once the counter it was given has reached the number of attachments. Failures and other
 * request tags change nothing.
 */
package dynamicform;

import checks.Preconditions;
import counters.IntCounter;
import form.FormAttachment;
import ti.ApiCallback;
import ui.ApiResult;

import java.util.HashMap;

public final class AttachmentUploadCallback implements ApiCallback {
    public final String attachmentKey;
    public final IntCounter uploadList;
    public final DynamicFormFragment fragment;

    /**
     * Creates the callback for one uploaded attachment.
     */
    public AttachmentUploadCallback(DynamicFormFragment fragment, String attachmentKey, IntCounter uploadList) {
        this.fragment = fragment;
        this.attachmentKey = attachmentKey;
        this.uploadList = uploadList;
    }

    /**
     * Updates attachment metadata and triggers form submission once all uploads are done.
     * Called when upload results are received.
     */
    @Override
    public void onResult(String requestTag, ApiResult<? extends Object> result) {
        // Both checks must pass. A failed result, or a success for another tag, leaves the
        // attachment and the form untouched.
        if (result instanceof ApiResult.Success && Preconditions.areEqual(requestTag, "UPLOAD_ATTACHMENT")) {
            HashMap<String, FormAttachment> attachments = this.fragment.attachments;
            FormAttachment attachmentResult = attachments != null ? attachments.get(this.attachmentKey) : null;
            if (attachmentResult != null) {
                String data = (String) ((ApiResult.Success) result).data;
                Preconditions.checkNotNullParameter(data, "<set-?>");
                attachmentResult.response = data;
            }

            // A null map counts as zero attachments, so any counter value then triggers
            // submission. With three attachments, values 0 to 2 wait and 3 submits.
            if (this.uploadList.value >= (this.fragment.attachments != null ? this.fragment.attachments.size() : 0)) {
                this.fragment.submitForm();
            }
        }
    }
}

/*
 * Handles the upload result for one attachment, and always dismisses the progress dialog first. On
 * a successful UPLOAD_ATTACHMENT reply, it stores the returned string on the attachment, copies it
 * into the matching form fields, then submits the form. A failure shows its message in a dialog
 * when the fragment is attached. Any other result only dismisses the dialog.
 */
package dynamicform;

import androidx.fragment.app.FragmentActivity;

import checks.Preconditions;
import app.common.DialogHelper;
import app.form.FieldList;
import form.FormAttachment;
import app.form.FormField2;
import ti.ApiCallback;
import ui.ApiResult;

import java.util.HashMap;
import java.util.Iterator;

public final class UploadResultCallback implements ApiCallback {
    public final FormAttachment attachmentResult;
    public final DynamicFormFragment fragment;

    /**
     * Constructs the callback for upload operations.
     *
     * @param fragment Parent fragment for UI updates.
     * @param attachmentResult Attachment whose upload is being processed.
     */
    public UploadResultCallback(DynamicFormFragment fragment, FormAttachment attachmentResult) {
        this.fragment = fragment;
        this.attachmentResult = attachmentResult;
    }

    @Override
    public void onResult(String requestTag, ApiResult<? extends Object> result) {
        this.fragment.dismissDialog();

        if (result instanceof ApiResult.Success) {
            if (Preconditions.areEqual(requestTag, "UPLOAD_ATTACHMENT")) {
                ApiResult.Success success = (ApiResult.Success) result;
                String data = (String) success.data;
                Preconditions.checkNotNullParameter(data, "<set-?>");
                // The attachment and the fields are both updated before submitForm runs.
                this.attachmentResult.response = data;
                Iterator<FieldList> fieldLists = this.fragment.smartForms.iterator();

                while (fieldLists.hasNext()) {
                    FieldList field = fieldLists.next();

                    for (FormField2 formField : field.items) {
                        // A field matches when it belongs to the first stored attachment.
                        HashMap<String, FormAttachment> attachments = this.fragment.attachments;
                        boolean fieldMatches = false;
                        if (attachments != null) {
                            Iterator<FormAttachment> values = attachments.values().iterator();
                            // With a null or empty map, no field matches. With several entries,
                            // only the one the HashMap iterator yields first is compared.
                            FormAttachment first = values.hasNext() ? values.next() : null;
                            if (first != null && formField.tCollectionId == first.fieldId) {
                                fieldMatches = true;
                            }
                        }

                        if (fieldMatches) {
                            // The field's own collection id, as a string, keys the saved response;
                            // for example, id 42 saves the upload reply under "42".
                            formField.saveResponse(String.valueOf(formField.tCollectionId), (String) success.data);
                        }
                    }
                }
                // submitForm runs after every field list has been walked, even when no field
                // matched.
                this.fragment.submitForm();
            }
        } else if (result instanceof ApiResult.Failure) {
            FragmentActivity activity = this.fragment.getActivity();
            if (activity != null) {
                DialogHelper.Companion.show$default(DialogHelper.helper, ((ApiResult.Failure) result).message, activity, null, false, null, null,
                        null, null, null, null, false, 2044);
            }
        }
    }
}

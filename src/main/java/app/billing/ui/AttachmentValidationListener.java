/*
 * Checks the billing query form after validation and starts the upload when the form passes. On
 * failure it only null-checks its argument. On success it checks the fragment's attachment list,
 * rebuilds the attachment XML and sends the first attachment's file through the view model's
 * billing service. It reads and writes state owned by BillingQueryFragment (attachments,
 * attachmentName, attachmentXml, viewModel), so that fragment's view model must be initialized
 * before a successful validation arrives. onCallback closes the host activity when one is
 * attached.
 */
package app.billing.ui;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import app.billing.BillingContactViewModel;
import app.common.ScmAlertDialog;
import app.forms.ValidationCallback;
import app.notification.NotificationAttachmentUploader;
import app.password.PasswordValidator;
import strings.StringResolver;
import com.sus.scm_cosd.R;

import java.io.File;
import java.util.List;

/**
 * Form-submit and validation callback for the billing query attachment flow.
 */
public final class AttachmentValidationListener
        implements PasswordValidator.ValidationListener, ValidationCallback {

    /**
     * Fragment whose attachment list, name, XML and view model this listener reads and writes; the
     * listener keeps no state of its own.
     */
    public final BillingQueryFragment fragment;

    public AttachmentValidationListener(BillingQueryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onValidationFailed(List errors) {
        // Nothing else happens on failure.
        checks.Preconditions.checkNotNullParameter(errors, "errors");
    }

    @Override
    public void onValidationSuccess(List values) {
        checks.Preconditions.checkNotNullParameter(values, "values");

        // An empty attachment list stops submission with a dialog asking the user to select an
        // attachment; nothing is uploaded.
        if (fragment.attachments.size() == 0) {
            ScmAlertDialog.DialogHelper dialogHelper = ScmAlertDialog.helper;
            String string = StringResolver.getString(
                    R.string.ML_Please_select_Attachment);
            FragmentActivity activity = fragment.getActivity();
            checks.Preconditions.checkNotNull(activity);
            ScmAlertDialog.DialogHelper.showDialog(dialogHelper, string, activity,
                    null, false, null, null, null,
                    null, null, null, false, 2044);
            return;
        }

        // Only the first attachment's size is compared, against 5.0E6 (5,000,000 in whatever unit
        // size holds). For example, a size of 6,000,000 shows a message and returns, while
        // 4,000,000 goes on to the upload.
        if (fragment.attachments.get(0).size > 5.0E6f) {
            ScmAlertDialog.DialogHelper dialogHelper2 = ScmAlertDialog.helper;
            String string2 = StringResolver.getString(
                    R.string.ML_VALIDATION_FILE_EXTENSION);
            FragmentActivity activity2 = fragment.getActivity();
            checks.Preconditions.checkNotNull(activity2);
            ScmAlertDialog.DialogHelper.showDialog(dialogHelper2, string2, activity2,
                    null, false, null, null, null,
                    null, null, null, false, 2044);
            return;
        }

        fragment.dismissKeyboard();
        // The XML places attachmentName between fixed opening and closing tags, leaving the path
        // and type elements empty.
        fragment.attachmentXml = AppUtils.concatThree(
                AutoPayUtils.newBuilder("<DynamicAttachments><Attachment><AttachmentPath></AttachmentPath><AttachmentName>"),
                fragment.attachmentName,
                "</AttachmentName><AttachmentType></AttachmentType></Attachment></DynamicAttachments>");
        BillingContactViewModel viewModelRef =
                fragment.viewModel;
        if (viewModelRef == null) {
            // A null viewModel means initViewModel has not run, and the exception stops the upload
            // before any file is read.
            checks.Preconditions.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // The upload path is the label of the first attachment; the list is non-empty here because
        // of the earlier size check.
        File uploadFile = new File((kotlin.collections.CollectionsKt.first(
                fragment.attachments)).label);
        // billingService is read through getValue and cast to NotificationAttachmentUploader. The
        // "UPLOAD_ATTACHMENT" tag is the same string that submitAction in the fragment handles.
        Object value = viewModelRef.billingService.getValue();
        ((NotificationAttachmentUploader) value).uploadAttachment("UPLOAD_ATTACHMENT",
                uploadFile);
    }

    /**
     * Closes the host activity; when the fragment is detached there is no activity and nothing
     * happens.
     */
    @Override
    public void onCallback() {
        Activity activity = fragment.getActivity();
        if (activity != null) {
            activity.finish();
        }
    }
}

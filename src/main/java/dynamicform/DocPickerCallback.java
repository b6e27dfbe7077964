/*
 * Implements the attachment adapter's picker listener for the dynamic form. Selecting media opens
 * a bottom sheet of image, video, PDF and .docx options. An error report opens the given
 * attachment through the Navigator in the current activity. Cancellation shows a localized
 * validation message in a dialog. Every handler reads the fragment's activity and requires it to
 * be non-null, so they may only run while the fragment is attached.
 */
package dynamicform;

import android.graphics.Color;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.ui.ItemsCallback;
import checks.Preconditions;
import app.chooser.ItemCheckListener;
import app.common.DialogHelper;
import app.common.ThemeColors;
import app.efficiency2.DialogDismissListener;
import app.messages.Attachment;
import navigation.Navigator;
import app.profile2.ItemClickListener;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.pelnelio.scm.application.widget.SCMButton;
import com.sus.scm_cosd.R;

import dynamicform2.AttachmentAdapter;

import strings.StringResolver;

public final class DocPickerCallback implements AttachmentAdapter.PickerListener {

    public final DynamicFormFragment fragment;

    public DocPickerCallback(DynamicFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMediaSelected(ItemsCallback callback) {
        DynamicFormFragment fragment = this.fragment;
        // The layout is inflated without a parent; the bottom sheet supplies its container once
        // setContentView is called.
        View inflated = fragment.getLayoutInflater().inflate(R.layout.doc_pick_layout, null);
        Preconditions.checkNotNullExpressionValue(inflated, "layoutInflater.inflate(R…ut.doc_pick_layout, null)");
        View view = inflated;
        FragmentActivity activity = fragment.getActivity();
        Preconditions.checkNotNull(activity);
        BottomSheetDialog dialog = new BottomSheetDialog(activity, R.style.NewDialog);
        dialog.setContentView(view);
        // Buttons are looked up only after the content view is set. Any lookup may return null, so
        // every styling and listener step below is guarded.
        dialog.show();

        SCMButton btnCancel = (SCMButton) dialog.findViewById(R.id.btnCancel);
        SCMButton btnImage = (SCMButton) dialog.findViewById(R.id.selectImage);

        if (btnImage != null) {
            // Option labels take the theme's primary colour, parsed from its colour string;
            // Color.parseColor throws IllegalArgumentException on a malformed value.
            btnImage.setTextColor(Color.parseColor(ThemeColors.INSTANCE.getPrimaryColor()));
        }
        SCMButton btnVideo = (SCMButton) dialog.findViewById(R.id.selectVideo);

        if (btnVideo != null) {
            btnVideo.setTextColor(Color.parseColor(ThemeColors.INSTANCE.getPrimaryColor()));
        }

        SCMButton btnPdf = (SCMButton) dialog.findViewById(R.id.selectPdf);

        if (btnPdf != null) {
            btnPdf.setTextColor(Color.parseColor(ThemeColors.INSTANCE.getPrimaryColor()));
        }

        SCMButton btnDocx = (SCMButton) dialog.findViewById(R.id.selectDocx);

        if (btnDocx != null) {
            btnDocx.setTextColor(Color.parseColor(ThemeColors.INSTANCE.getPrimaryColor()));
        }

        if (btnCancel != null) {
            // Cancel only dismisses the sheet.
            btnCancel.setOnClickListener(new DialogDismissListener(dialog, 1));
        }

        if (btnImage != null) {
            // Every option receives the same dialog, fragment and callback, and the listener's
            // last argument selects its behaviour. For DocPickClickListener, 0 is the media picker
            // and 1 is the document chooser.
            btnImage.setOnClickListener(new DocPickClickListener (dialog, fragment, callback, 0));
        }

        if (btnVideo != null) {
            btnVideo.setOnClickListener(new ItemCheckListener(dialog, fragment, callback, 5));
        }

        if (btnPdf != null) {
            btnPdf.setOnClickListener(new ItemClickListener (dialog, fragment, callback, 4));
        }

        if (btnDocx != null) {
            btnDocx.setOnClickListener(new DocPickClickListener(dialog, fragment, callback, 1));
        }
    }

    @Override
    public void onMediaError(Attachment file) {
        DynamicFormFragment fragment = this.fragment;
        Navigator handler = Navigator.INSTANCE;
        FragmentActivity activity = fragment.getActivity();
        Preconditions.checkNotNull(activity);
        handler.openAttachment(file, activity);
    }

    @Override
    public void onPickerCancelled() {
        DynamicFormFragment fragment = this.fragment;
        DialogHelper.Companion helper = DialogHelper.helper;
        String filePickerCancelledMsg;
        FragmentActivity activity;

        filePickerCancelledMsg = StringResolver.getString(R.string.ML_VALIDATION_FILE_EXTENSION);
        activity = fragment.getActivity();
        Preconditions.checkNotNull(activity);
        // Only the message and the activity are supplied; the remaining arguments are left unset.
        DialogHelper.Companion.show$default(helper, filePickerCancelledMsg, activity, null, false, null, null, null, null, null, null, false, 2044);
    }
}

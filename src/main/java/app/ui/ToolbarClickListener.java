/*
 * Handles two click actions chosen by kind. Kind 0 closes the toolbar search: it drops focus,
 * hides the keyboard and shows the plain toolbar row again, undoing ActionClickListener4 kind 0.
 * Any other kind builds an Attachment from a form field's saved answer and a local file, then
 * passes it to the attachment picker listener. The four Object fields are cast per kind, so
 * constructor argument order must match the branch that reads them.
 */
package app.ui;

import app.common.FileUtils;
import app.common.ViewUtilsKt;
import app.form.FormField2;
import app.messages.Attachment;
import checks.Preconditions;
import text.StringUtils;
import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.widget.AutoCompleteTextView;

import dynamicform2.AttachmentAdapter;

import java.io.File;
import java.util.Locale;

public final class ToolbarClickListener implements View.OnClickListener {
    public final Object searchField;
    public final Object activity;
    public final Object toolbarView;
    public final Object searchView;
    /**
     * Only 0 takes the search-closing branch; every other value takes the attachment branch.
     */
    public final int kind;

    public ToolbarClickListener(Object searchField, Object activity, Object toolbarView, Object searchView, int flag) {
        this.kind = flag;
        this.searchField = searchField;
        this.activity = activity;
        this.toolbarView = toolbarView;
        this.searchView = searchView;
    }

    @Override
    public final void onClick(View view) {
        int type;

        switch (this.kind) {
            case 0:
                AutoCompleteTextView autoComplete = (AutoCompleteTextView) this.searchField;
                Activity activity = (Activity) this.activity;
                View view2 = (View) this.toolbarView;
                View view3 = (View) this.searchView;
                Preconditions.checkNotNullParameter(autoComplete, "$txtAutoComplete");
                Preconditions.checkNotNullParameter(activity, "$activity");
                Preconditions.checkNotNullParameter(view2, "$rlToolbarComponent");
                Preconditions.checkNotNullParameter(view3, "$rlToolbarSearchComponent");
                autoComplete.clearFocus();
                ViewUtilsKt.hideKeyboard(autoComplete);
                view2.setVisibility(View.VISIBLE);
                view3.setVisibility(View.GONE);
                return;
            default:
                // The fields are reused here: searchField holds the form data, activity the File,
                // toolbarView the AttachmentModule and searchView the picker listener.
                FormField2 formField2 = (FormField2) this.searchField;
                File file = (File) this.activity;
                AttachmentAdapter.AttachmentModule attachmentModule = (AttachmentAdapter.AttachmentModule) this.toolbarView;
                AttachmentAdapter.PickerListener pickerListener = (AttachmentAdapter.PickerListener) this.searchView;
                Preconditions.checkNotNullParameter(formField2, "$registrationData");
                Preconditions.checkNotNullParameter(file, "$f");
                Preconditions.checkNotNullParameter(attachmentModule, "this$0");
                Preconditions.checkNotNullParameter(pickerListener, "$openMediaPickerListener");
                // Label and type come from the saved answer, while uri and fileName come from the
                // local file.
                Attachment attachment = new Attachment();
                attachment.setLabel(formField2.getSavedResponse().value);
                attachment.uri = Uri.fromFile(file);
                String name = file.getName();
                Preconditions.checkNotNullExpressionValue(name, "f.name");
                attachment.setFileName(name);
                String attachmentUrl = formField2.getSavedResponse().value;
                Preconditions.checkNotNullParameter(attachmentUrl, "attachmentUrl");
                // A blank saved answer gives type 4. Otherwise an image URL gives 1 and a video
                // URL gives 2. Any other URL gives 3 when its lower-cased extension contains
                // "pdf", so an extension PDF becomes pdf and yields 3, and 4 when it does not.
                if (!ViewUtilsKt.isBlankString(attachmentUrl)) {
                    FileUtils fileUtils = FileUtils.instance;
                    if (fileUtils.isImageUrl(attachmentUrl)) {
                        type = 1;
                    } else if (fileUtils.isVideoUrl(attachmentUrl)) {
                        type = 2;
                    } else {
                        String extension = fileUtils.getExtension(attachmentUrl);
                        Locale locale = Locale.getDefault();
                        Preconditions.checkNotNullExpressionValue(locale, "getDefault()");
                        String lowerCase = extension.toLowerCase(locale);
                        Preconditions.checkNotNullExpressionValue(lowerCase, "this as java.lang.String).toLowerCase(locale)");
                        type = StringUtils.contains(lowerCase, "pdf", false, 2) ? 3 : 4;
                    }
                } else {
                    type = 4;
                }
                attachment.type = type;
                // The finished attachment is delivered through the listener's onMediaError.
                pickerListener.onMediaError(attachment);
                return;
        }
    }
}

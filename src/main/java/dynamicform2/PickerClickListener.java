/*
 * Click handler for the attachment row's add control: it asks the PickerListener to open the media
 * picker and hands it an AttachmentLoadCallback built from the same activity, row module, item
 * view and field. The picked file therefore lands in the row whose bind set this listener; a later
 * bind of that row replaces it with a new one.
 */
package dynamicform2;

import android.app.Activity;
import android.view.View;

import checks.Preconditions;
import dynamicform2.AttachmentAdapter.AttachmentModule;
import dynamicform2.AttachmentAdapter.PickerListener;
import app.form.FormField2;

public final class PickerClickListener implements View.OnClickListener {
    public final PickerListener $openMediaPickerListener;

    public final Activity $context;

    public final AttachmentModule $this_apply;

    public final View $this_with;

    public final FormField2 $this_with$inlined;

    public PickerClickListener(PickerListener pickerListener, Activity activity, AttachmentModule attachmentModule, View view, FormField2 formField2) {
        this.$openMediaPickerListener = pickerListener;
        this.$context = activity;
        this.$this_apply = attachmentModule;
        this.$this_with = view;
        this.$this_with$inlined = formField2;
    }

    @Override
    public final void onClick(View view) {
        PickerListener pickerListener = this.$openMediaPickerListener;
        Activity activity = this.$context;
        AttachmentModule attachmentModule = this.$this_apply;
        View view2 = this.$this_with;
        FormField2 formField2 = this.$this_with$inlined;
        // Each captured value is checked for null on every click, before the callback is built.
        Preconditions.checkNotNullParameter(pickerListener, "$openMediaPickerListener");
        Preconditions.checkNotNullParameter(activity, "$context");
        Preconditions.checkNotNullParameter(attachmentModule, "this$0");
        Preconditions.checkNotNullParameter(view2, "$itemView");
        Preconditions.checkNotNullParameter(formField2, "$registrationData");
        // A new callback per click, so repeated taps each get their own callback, all writing to
        // the same row module and field.
        pickerListener.onMediaSelected(new AttachmentLoadCallback(activity, attachmentModule, view2, formField2, pickerListener));
    }
}

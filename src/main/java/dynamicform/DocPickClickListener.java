/*
 * Click handler for one option of the attachment bottom sheet: it closes the sheet, hands the
 * pending ItemsCallback to the fragment so the picked file can be delivered later, and launches a
 * picker.
 */
package dynamicform;

import android.content.Intent;
import android.view.View;

import app.ui.ItemsCallback;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.sus.scm_cosd.R;

import picker.PickedFile;

// 0: opens the media picker
// otherwise: opens a .docx document picker
public final class DocPickClickListener implements View.OnClickListener {

    public final int kind;
    public final BottomSheetDialog dialog;
    public final DynamicFormFragment fragment;
    public final ItemsCallback callback;

    public DocPickClickListener(BottomSheetDialog dialog, DynamicFormFragment fragment, ItemsCallback callback, int kind) {
        this.kind = kind;
        this.dialog = dialog;
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    public final void onClick(View it) {
        switch (kind) {
            case 0: {
                dialog.dismiss();
                // The callback is stored before launching, so the fragment holds it by the time
                // the picker's result comes back.
                fragment.callback = callback;
                fragment.openMediaPicker(true);
                break;
            }
            default: {
                dialog.dismiss();
                fragment.callback = callback;
                // ACTION_GET_CONTENT limited to the .docx MIME type. The pick returns through the
                // fragment's activity-result handling under request code 1001, and
                // FLAG_ACTIVITY_NO_HISTORY keeps the picker out of the back stack.
                Intent intent = new Intent("android.intent.action.GET_CONTENT");
                intent.setType("application/vnd.openxmlformats-officedocument.wordprocessingml.document");
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                Intent chooser = Intent.createChooser(intent, fragment.getLocalizedString(R.string.ML_Select_Document));

                PickedFile.Creator creator = PickedFile.CREATOR;

                fragment.startActivityForResult(chooser, 1001);
                break;
            }
        }
    }
}

/*
 * Closes a bottom sheet when a view is clicked, with the action code fixed at construction
 * choosing how: code 1 cancels the dialog, and every other code dismisses it.
 */
package app.efficiency2;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class DialogClickListener implements View.OnClickListener {
    public final BottomSheetDialog dialog;
    /**
     * Read on every click and never changed after construction, so one listener always closes its
     * sheet the same way.
     */
    public final int action;

    public DialogClickListener(BottomSheetDialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View it) {
        // Only case 1 differs: Dialog.cancel also runs any cancel listener before dismissing,
        // while cases 0 and 2 and any unlisted code just dismiss.
        switch (this.action){
            case 0:
                this.dismissDealerSheet(this.dialog);
                break;
            case 1:
                this.cancelDueSheet(this.dialog);
                break;
            case 2:
                this.dismissAssistanceSheet(this.dialog);
                break;
            default:
                this.dismissBottomSheet(this.dialog);
                break;
        }
    }

    private void dismissDealerSheet(BottomSheetDialog dialog) {
        dialog.dismiss();
    }

    private void cancelDueSheet(BottomSheetDialog dialog) {
        dialog.cancel();
    }


    private void dismissAssistanceSheet(BottomSheetDialog dialog) {
        dialog.dismiss();
    }

    private void dismissBottomSheet(BottomSheetDialog dialog) {
        dialog.dismiss();
    }

}

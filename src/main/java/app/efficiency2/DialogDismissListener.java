/*
 * Click listener that closes the bottom-sheet dialog it was built with. The mode chosen at
 * construction picks a switch branch, and every branch ends by dismissing the dialog.
 */
package app.efficiency2;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import dynamicform.DynamicFormFragment;

public final class DialogDismissListener implements View.OnClickListener {
    public DialogDismissListener(BottomSheetDialog dialog, int mode) {
        super();
        // Mode 0 is what the delete dialog's cancel button passes.
        this.mode = mode;
        this.dialog = dialog;
    }

    
     public final BottomSheetDialog dialog;
    
    
    public final int mode;

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                dialog.dismiss();
                break;
            }
            default: {
                int defaultState = DynamicFormFragment.defaultState;
                dialog.dismiss();
                break;
            }
        }
    }
}

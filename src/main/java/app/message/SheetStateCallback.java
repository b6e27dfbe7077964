/*
 * Watches the attachment sheet's behavior. While the sheet slides, it blocks a close the Callbacks
 * do not allow by re-expanding the sheet and switching off touch. On state changes, it records the
 * last settled state and hides the keyboard once the sheet collapses.
 */
package app.message;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.pelnelio.scm.application.widget.bottomnavigation.AutoCloseBottomSheetBehavior;

import app.common.ViewUtilsKt;

public final class SheetStateCallback extends BottomSheetBehavior.BottomSheetCallback {
    public final AttachmentSheetController controller;

    public SheetStateCallback(AttachmentSheetController attachmentSheetController) {
        this.controller = attachmentSheetController;
    }

    // Pushes the sheet back to expanded while the callbacks refuse to let it close.
    @Override
    public void onSlide(View view, float slideOffset) {
        boolean inRange;
        AutoCloseBottomSheetBehavior autoCloseBottomSheetBehavior;
        // Only offsets strictly between 0.5 and 0.85 trigger the check: a drag from expanded that
        // reaches 0.7 does, while 0.5 itself or 0.9 does not.
        if (slideOffset > 0.5f && slideOffset < 0.85f) {
            inRange = true;
        } else {
            inRange = false;
        }
        // All four must hold: the offset is in range, no collapse() is in progress, the sheet last
        // settled expanded, and callbacks are registered.
        if (inRange && !this.controller.isDismissing && this.controller.sheetState == BottomSheetBehavior.STATE_EXPANDED && this.controller.callbacks != null) {
            AttachmentSheetController.Callbacks callbacks = this.controller.callbacks;
            if (!callbacks.canDismiss()) {
                this.controller.behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                BottomSheetBehavior<View> bottomSheetBehavior = this.controller.behavior;
                if ((bottomSheetBehavior instanceof AutoCloseBottomSheetBehavior) && (autoCloseBottomSheetBehavior = (AutoCloseBottomSheetBehavior) bottomSheetBehavior) != null) {
                    // Touch stays off until show() or the re-expand action in
                    // MessageActionClickListener turns it back on.
                    autoCloseBottomSheetBehavior.touchEnabled = false;
                }
            }
        }
    }

    @Override
    public void onStateChanged(View view, int newState) {
        // Intermediate states such as dragging are ignored, so sheetState keeps the last expanded
        // or collapsed value.
        if (newState == BottomSheetBehavior.STATE_EXPANDED || newState == BottomSheetBehavior.STATE_COLLAPSED) {
            this.controller.sheetState = newState;
            if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                ViewUtilsKt.hideKeyboard(this.controller.bottomSheetView);
            }
        }
    }
}

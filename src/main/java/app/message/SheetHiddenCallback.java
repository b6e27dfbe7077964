/*
 * Collapses the attachment sheet when the user touches outside it. The only exception is when
 * Callbacks are registered and canDismiss returns false. With no callbacks yet, the sheet always
 * collapses. show() installs this listener only when the behavior is an
 * AutoCloseBottomSheetBehavior.
 */
package app.message;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.pelnelio.scm.application.widget.bottomnavigation.AutoCloseBottomSheetBehavior;

import kotlin.jvm.internal.Intrinsics;

public final class SheetHiddenCallback implements AutoCloseBottomSheetBehavior.OnOutsideTouchListener {
    public final AttachmentSheetController controller;

    public SheetHiddenCallback(AttachmentSheetController attachmentSheetController) {
        this.controller = attachmentSheetController;
    }

    @Override
    public void onOutsideTouch() {
        AttachmentSheetController.Callbacks callbacks = this.controller.callbacks;
        if (callbacks != null) {
            Intrinsics.checkNotNull(callbacks);
            if (!callbacks.canDismiss()) {
                return;
            }
        }
        this.controller.behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }
}

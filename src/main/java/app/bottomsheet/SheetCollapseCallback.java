/*
 * Collapses the controller's bottom sheet whenever a touch outside it is reported.
 */
package app.bottomsheet;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.pelnelio.scm.application.widget.bottomnavigation.AutoCloseBottomSheetBehavior;

public final class SheetCollapseCallback implements AutoCloseBottomSheetBehavior.OnOutsideTouchListener {
    public final BottomSheetController controller;

    public SheetCollapseCallback(BottomSheetController controller) {
        this.controller = controller;
    }

    @Override
    public void onOutsideTouch() {
        // Sets the collapsed state unconditionally, even when the sheet is already collapsed or
        // hidden.
        this.controller.behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }
}

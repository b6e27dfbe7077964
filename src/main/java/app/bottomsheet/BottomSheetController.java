/*
 * Wraps a bottom sheet's BottomSheetBehavior together with its close icon and a
 * SheetCollapseCallback that points back to this controller. When told of a touch outside the
 * sheet, the callback collapses it through this controller's behavior field. dismissIfExpanded
 * lets callers collapse the sheet only when it is fully expanded.
 */
package app.bottomsheet;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.pelnelio.scm.application.widget.IconTextView;
import com.sus.scm_cosd.R;

import checks.Preconditions;

public final class BottomSheetController {
    public final BottomSheetBehavior<View> behavior;
    public final IconTextView crossIcon;
    public final SheetCollapseCallback callback;

    // Bit 2 of the mask means no behavior was given and it is taken from the view.
    public BottomSheetController(View bottomSheetView,
                                 BottomSheetBehavior<View> behavior, int mask) {
        // When the bit is set, any behavior passed in is discarded; the null check below runs
        // after this swap, so a null behavior is accepted only with the bit set.
        if ((mask & 2) != 0) {
            behavior = BottomSheetBehavior.from(bottomSheetView);
            Preconditions.checkNotNullExpressionValue(behavior, "from(bottomSheetView)");
        }
        Preconditions.checkNotNullParameter(behavior, "behavior");
        this.behavior = behavior;
        this.crossIcon = (IconTextView) bottomSheetView
                .findViewById(R.id.crossIcon);
        // Built last, so the callback sees behavior already assigned.
        this.callback = new SheetCollapseCallback(this);
    }
    /**
     * Returns true only after collapsing an expanded sheet; collapsed, hidden or moving sheets are
     * left alone and give false.
     */
    public boolean dismissIfExpanded() { if (behavior.getState() == BottomSheetBehavior.STATE_EXPANDED) { behavior.setState(BottomSheetBehavior.STATE_COLLAPSED); return true; } return false; }
}

/*
 * Outside-touch listener that collapses the sort sheet through its behavior. It changes only the
 * sheet state, leaving selectedOption and the click listeners as they are.
 */
package app.click;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.pelnelio.scm.application.widget.bottomnavigation.AutoCloseBottomSheetBehavior;

public final class SortSheetCloseCallback implements AutoCloseBottomSheetBehavior.OnOutsideTouchListener {

    public final SortOptionsSheet owner;

    public SortSheetCloseCallback(final SortOptionsSheet owner) {
        this.owner = owner;
    }

    @Override
    public void onOutsideTouch() {
        owner.behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }
}

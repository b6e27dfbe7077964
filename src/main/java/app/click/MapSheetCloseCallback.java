/*
 * Collapses the map-type sheet when a touch lands outside it; MapTypeSheet.show installs it on an
 * AutoCloseBottomSheetBehavior. Unlike dismiss, it leaves the option click listeners attached.
 */
package app.click;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.pelnelio.scm.application.widget.bottomnavigation.AutoCloseBottomSheetBehavior;

public final class MapSheetCloseCallback implements AutoCloseBottomSheetBehavior.OnOutsideTouchListener {

    public final MapTypeSheet owner;

    public MapSheetCloseCallback(final MapTypeSheet owner) {
        this.owner = owner;
    }

    @Override
    public void onOutsideTouch() {
        owner.behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }
}

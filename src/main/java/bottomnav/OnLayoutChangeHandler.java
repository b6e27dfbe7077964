/*
 * Acts only when the observed view's width changes: if right minus left differs from the old
 * width, the navigation view recomputes its cell width and then applies it, in that order so the
 * cells never get a stale width; moves and height-only changes are ignored.
 */
package bottomnav;

import android.view.View;

import com.pelnelio.scm.application.widget.bottomnavigation.SCMBottomNavigationView;

/**
 * Shares the bottom bar's width out among its entries again whenever that width changes.
 */
public final class OnLayoutChangeHandler implements View.OnLayoutChangeListener {
    public final SCMBottomNavigationView navigationView;

    public OnLayoutChangeHandler(SCMBottomNavigationView navigationView) {
        this.navigationView = navigationView;
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (right - left != oldRight - oldLeft) {
            navigationView.updateCellWidth();
            navigationView.applyCellWidths();
        }
    }
}

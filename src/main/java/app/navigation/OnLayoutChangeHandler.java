/*
 * Calls the owning bottom navigation view's applyCellWidths on every layout change of the view it
 * listens to, ignoring the old and new bounds it receives.
 */
package app.navigation;

import android.view.View;

import com.pelnelio.scm.application.widget.bottomnavigation.SCMBottomNavigationView;

public final class OnLayoutChangeHandler implements View.OnLayoutChangeListener {
    public final SCMBottomNavigationView owner;

    public OnLayoutChangeHandler(SCMBottomNavigationView bottomNav) {
        this.owner = bottomNav;
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        owner.applyCellWidths();
    }
}

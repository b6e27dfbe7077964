/*
 * Hands bottom-navigation selections to the dashboard. Selecting an item opens the module with
 * that item's id and no extra arguments. Reselecting the current item does nothing. Both callbacks
 * return true, so the selection is accepted.
 */
package app.dashboard2;

import com.pelnelio.scm.application.widget.bottomnavigation.SCMBottomNavigationView;
import com.pelnelio.scm.module.dashboard.view.DashboardActivity;

import app.navigation.BottomNavItem;

public final class DashboardNavListener implements SCMBottomNavigationView.OnItemSelectionListener {
    public final DashboardActivity activity;

    public DashboardNavListener(DashboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemSelected(BottomNavItem item) {
        activity.openModule(item.id, null);
        return true;
    }

    @Override
    public boolean onItemReselected(BottomNavItem item) {
        return true;
    }
}

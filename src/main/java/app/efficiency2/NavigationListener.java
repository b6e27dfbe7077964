/*
 * Forwards row taps from the efficiency list to EfficiencyFragment's comm listener, opening the
 * screen named by the item's id with no arguments. It does nothing when no listener is attached.
 */
package app.efficiency2;

import android.os.Bundle;

import app.renvevio.ItemAdapter;
import app.model.ListItem;
import analytics.AnalyticsTracker;

public final class NavigationListener implements ItemAdapter.ItemClickCallback {


   public final EfficiencyFragment fragment;

    public NavigationListener(EfficiencyFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onItemClick( ListItem item) {
        AnalyticsTracker tracker = this.fragment.getFragmentCommListener();
        if (tracker != null) {
            tracker.openScreen(item.itemId, (Bundle) null);
        }

    }

}

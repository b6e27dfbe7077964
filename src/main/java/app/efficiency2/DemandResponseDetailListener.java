/*
 * Opens the detail screen for a tapped notification. It stores the notification as a Serializable
 * under DEMANDRESPONSEDATASET and asks the fragment's communication listener to navigate to D
 * R_DETAIL; nothing happens while that listener is null.
 */
package app.efficiency2;

import android.os.Bundle;

import app.model.Notification;
import analytics.AnalyticsTracker;

public final class DemandResponseDetailListener implements DemandResponseAdapter.OnItemClickListener {
    public final DemandResponseFragment fragment;

    public DemandResponseDetailListener(DemandResponseFragment demandResponseFragment) {
        this.fragment = demandResponseFragment;
    }

    @Override
    public void onItemClick(Notification notification) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("DEMANDRESPONSEDATASET", notification);
        AnalyticsTracker fragmentCommListener = this.fragment.getFragmentCommListener();
        if (fragmentCommListener != null) {
            fragmentCommListener.navigateTo("D R_DETAIL", bundle);
        }
    }
}

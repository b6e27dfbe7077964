/*
 * Click handler for the vehicle list screen whose type picks the action. Type 0 asks the
 * fragment's navigation listener, when one is set, to open EV_CHARGING_STATION. Any other type
 * requests vehicle "1" again through the fragment's view model.
 */
package app.ixneren;

import android.view.View;

import analytics.AnalyticsTracker;
import app.ui.BaseFragment;

public final class EvActionClickListener implements View.OnClickListener {
    public final int type;
    public final ElectricVehicleFragment fragment;

    public EvActionClickListener(ElectricVehicleFragment electricVehicleFragment, int type) {
        this.type = type;
        this.fragment = electricVehicleFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                BaseFragment baseFragment = this.fragment;
                AnalyticsTracker navigationListener = baseFragment.getNavigationListener();
                if (navigationListener != null) {
                    navigationListener.navigateTo("EV_CHARGING_STATION", null);
                }
                return;
            }
            default:
                this.fragment.viewModel.getVehicle("1");
                return;
        }
    }
}

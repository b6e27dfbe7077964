/*
 * Implements the goal delegate's action callback with a view-detail handler that does nothing.
 */
package app.efficiency2;

import app.renvevio.EfficiencyGoalDelegate;
import app.model.GeoLocation;

public final class EmptyActionListener implements EfficiencyGoalDelegate.ActionCallback {
    @Override
    public void onViewDetailClick(GeoLocation data) {
    }

}

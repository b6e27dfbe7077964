package app.efficiency2;

import app.renvevio.LocationAdapter;
import app.model.GeoLocation;

/**
 * Ignores every location action.
 */
public final class EmptyActionListener implements LocationAdapter.ActionCallback {
    @Override
    public void onAction(GeoLocation data) {
    }

}

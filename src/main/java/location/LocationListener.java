/*
 * Delivers a device position to a receiver. Each default method forwards to the other, so an
 * implementer overrides one name and callers may use either.
 */
package location;

import android.location.Location;

/**
 * Receives the device's position (null when there is none); implemented under one of two names.
 */
public interface LocationListener {
    default void onLocationChanged(Location location) {
        onLocationResult(location);
    }

    default void onLocationResult(Location location) {
        onLocationChanged(location);
    }
}

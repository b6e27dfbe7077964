/*
 * Wraps the Play services location APIs. requestLocation builds a high-accuracy settings check and
 * hands its outcome to TaskCallback together with the listener and this object. getCurrentLocation
 * reads the fused provider's last known position and delivers it, or null. Both answers arrive
 * later through task listeners, not as return values. The listener interfaces pair two names whose
 * default methods forward to each other, so an implementer overrides one of them.
 */
package location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;

import app.ui.TaskCallback;

/**
 * The device's location for the map screens: checks that location is switched on (the system
 * may offer its settings dialog; the answer then comes back through the Activity's result), and
 * reads the last known position.
 */
public final class Geocoder {
    /**
     * The context from which both Play services clients are obtained.
     */
    public final Context context;

    public Geocoder(Context context) {
        this.context = context;
    }

    /**
     * Told whether the device's location settings allow a location request.
     */
    public interface ResultCallback {
        void onResult(boolean enabled);
    }

    public interface DeviceLocationStatus extends ResultCallback {
    }

    /**
     * Told whether location is on; screens implement it under one of two names.
     */
    public interface LocationToggleListener {
        default void onLocationToggled(boolean enabled) {
            onChecked(enabled);
        }

        default void onChecked(boolean enabled) {
            onLocationToggled(enabled);
        }
    }

    public interface LocationCheckCallback extends LocationToggleListener {
    }

    /**
     * Checks the location settings for a high-accuracy request and tells the listener the
     * outcome; when the system can switch location on, it shows its dialog too.
     */
    public void requestLocation(LocationToggleListener listener) {
        // The settings are checked against a high-accuracy request, so settings that allow only
        // lower accuracy do not pass.
        LocationRequest locationRequest = LocationRequest.create().setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        LocationSettingsRequest settingsRequest = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest).build();
        // The method reference adapts the listener to the type TaskCallback takes and routes the
        // answer to onLocationToggled.
        DeviceLocationStatus status = listener::onLocationToggled;
        // The check runs asynchronously. Its outcome goes to TaskCallback with kind 2, which
        // receives the adapted listener and this Geocoder.
        LocationServices.getSettingsClient(context).checkLocationSettings(settingsRequest)
                .addOnCompleteListener(new TaskCallback(status, this, 2));
    }

    /**
     * Same as requestLocation, under the other name that callers use.
     */
    public void checkLocationSettings(LocationToggleListener listener) {
        requestLocation(listener);
    }

    /**
     * The last known position, or null when there is none or location may not be read.
     */
    @SuppressLint("MissingPermission")
    public void getCurrentLocation(LocationListener listener) {
        try {
            // A successful task can still hold a null last location, for example when the device
            // has no recent fix, and that null is passed on as well.
            LocationServices.getFusedLocationProviderClient(context).getLastLocation()
                    .addOnCompleteListener(task -> listener.onLocationChanged(task.isSuccessful() ? task.getResult() : null));
        } catch (SecurityException e) {
            // Thrown when location permission is missing. The listener then gets null at once,
            // instead of through the task.
            listener.onLocationChanged(null);
        }
    }
}

/*
 * Handles the location toggle on the footprint screen. Turning it on requests location
 * permissions. If they are granted, the geocoder's current location is written into the fragment's
 * latitude and longitude, and footprints are loaded if none are loaded yet. If they are denied,
 * fixed fallback coordinates are written instead, followed by the same conditional load. Turning
 * it off runs the conditional load with whatever coordinates the fragment already holds. All
 * shared state lives in the fragment: latitude, longitude, footPrintResponse.snippets, viewModel
 * and geocoder.
 */
package app.footprint3;

import action.ActionDispatcher;
import android.location.Location;
import androidx.fragment.app.FragmentActivity;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.pelnelio.scm.application.GlobalAccess;
import com.sus.scm_cosd.R;
import java.util.Collection;
import java.util.List;
import location.Geocoder;
import location.LocationListener;
import permission.request.PermissionRequester;
import permission.request.PermissionResultHandler;
import app.common.SnackbarHelper;
import footprint.FootPrintViewModel;

public final class LocationPermissionListener implements Geocoder.LocationToggleListener {
    /**
     * The fragment whose fields this listener reads and writes.
     */
    public final FootPrintFragment fragment;

    public LocationPermissionListener(FootPrintFragment footPrintFragment) {
        this.fragment = footPrintFragment;
    }

    /**
     * A fetch only happens when no snippets are loaded, whether the list is null or empty, so an
     * existing result is never replaced. The keyboard is dismissed before the load starts.
     */
    private void loadIfEmpty() {
        Collection<?> locations = this.fragment.footPrintResponse.snippets;
        if (locations == null || locations.isEmpty()) {
            this.fragment.dismissKeyboard();
            FootPrintViewModel footPrintViewModel = this.fragment.viewModel;
            footPrintViewModel.loadGpsFootprint(this.fragment.latitude, this.fragment.longitude, 0, 0L);
        }
    }

    @Override // location.Geocoder.LocationToggleListener
    public void onLocationToggled(boolean z) {
        if (z) {
            FragmentActivity activity = this.fragment.getActivity();
            checks.Preconditions.checkNotNull(activity);
            // The permission callbacks run later, so the fetch runs from them once they have set
            // the coordinates.
            PermissionRequester.requestPermissions(activity, PermissionRequester.LOCATION_PERMISSIONS, new PermissionResultHandler() {
                @Override // permission.request.PermissionResultHandler
                public void onAllGranted() {
                    final FootPrintFragment footPrintFragment = fragment;
                    Geocoder geocoder = footPrintFragment.geocoder;
                    // With no geocoder, nothing further happens: no coordinates are stored and no
                    // load starts.
                    if (geocoder != null) {
                        geocoder.getCurrentLocation(new LocationListener() {
                            @Override // location.LocationListener
                            public void onLocationChanged(Location location) {
                                // Without a location, a snackbar offering a retry is shown
                                // instead, and the coordinates are left unchanged.
                                if (location == null) {
                                    SnackbarHelper.Companion companion = SnackbarHelper.Companion;
                                    FragmentActivity currentActivity = footPrintFragment.getActivity();
                                    checks.Preconditions.checkNotNull(currentActivity);
                                    String string = GlobalAccess.getGlobalApplication().getResources().getString(R.string.error_in_getting_current_location);
                                    String retry = GlobalAccess.getGlobalApplication().getResources().getString(R.string.retry);
                                    SnackbarHelper.Companion.showOnActivity$default(companion, currentActivity, string, 0, retry, new ActionDispatcher(footPrintFragment, 5), null, null, 0, 228);
                                    return;
                                }
                                // Both coordinates must be stored before loadIfEmpty, because the
                                // load reads them from the fragment.
                                footPrintFragment.latitude = location.getLatitude();
                                footPrintFragment.longitude = location.getLongitude();
                                LocationPermissionListener.this.loadIfEmpty();
                            }
                        });
                    }
                }

                @Override // permission.request.PermissionResultHandler
                public void onDenied(List<PermissionDeniedResponse> list) {
                    FootPrintFragment footPrintFragment = fragment;
                    // On denial, these fixed coordinates overwrite the fragment's current ones
                    // before the load.
                    footPrintFragment.latitude = 28.0259d;
                    footPrintFragment.longitude = -82.5126d;
                    LocationPermissionListener.this.loadIfEmpty();
                }
            });
        } else {
            // With location off, the coordinates are not refreshed, and the load uses whatever
            // latitude and longitude the fragment already has.
            Collection<?> locations2 = this.fragment.footPrintResponse.snippets;
            if (locations2 == null || locations2.isEmpty()) {
                this.fragment.dismissKeyboard();
                FootPrintViewModel footPrintViewModel2 = this.fragment.viewModel;
                footPrintViewModel2.loadGpsFootprint(this.fragment.latitude, this.fragment.longitude, 0, 0L);
                return;
            }
        }
    }
}

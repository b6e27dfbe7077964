/*
 * A single map-ready callback that serves two screens, chosen by kind: 0 for
 * FootPrintDetailFragment, and any other value for OutageDetailFragment. Each branch applies the
 * dark raw map style only when the system UI is in night mode, then registers a map-loaded
 * listener built from the fragment and the map. Only the outage branch also sets the map type.
 */
package app.footprint3;

import android.content.Context;
import app.ui.BaseFragment;
import com.pelnelio.scm.application.GlobalAccess;
import com.sus.scm_cosd.R;
import listener.FlexRadioCheckListener;
import outage.list.OutageDetailFragment;

public final class MapStyleCallback implements com.google.android.gms.maps.OnMapReadyCallback {
    /**
     * kind selects the branch. target must be the matching fragment type, or the cast in that
     * branch throws ClassCastException.
     */
    public final int kind;
    public final Object target;

    public MapStyleCallback(BaseFragment baseFragment, int kind) {
        this.kind = kind;
        this.target = baseFragment;
    }

    @Override // o5.c_2
    public final void onMapReady(com.google.android.gms.maps.GoogleMap mMap) {
        int kind = this.kind;
        Object obj = this.target;
        boolean isDarkMode;
        switch (kind) {
            case 0:
                FootPrintDetailFragment fragment = (FootPrintDetailFragment) obj;
                // Masking uiMode with 48 (UI_MODE_NIGHT_MASK) leaves 0 (undefined), 16 (night off)
                // or 32 (night on). Only 32 selects the dark style.
                int nightMode = GlobalAccess.getGlobalApplication().getResources().getConfiguration().uiMode & 48;
                if (nightMode == 0 || nightMode == 16) {
                    isDarkMode = false;
                } else if (nightMode != 32) {
                    isDarkMode = false;
                } else {
                    isDarkMode = true;
                }
                if (isDarkMode) {
                    Context context = fragment.getContext();
                    // When the fragment has no context, null is passed instead of loading the raw
                    // style.
                    mMap.setMapStyle(context == null ? null : com.google.android.gms.maps.model.MapStyleOptions.loadRawResourceStyle(context, R.raw.map_style_dark));
                }
                mMap.setOnMapLoadedCallback(new FlexRadioCheckListener(fragment, mMap, 2));
                return;
            default:
                OutageDetailFragment outageFragment = (OutageDetailFragment) obj;
                int outageNightMode = GlobalAccess.getGlobalApplication().getResources().getConfiguration().uiMode & 48;
                // This gives the same outcome as kind 0: only a masked value of 32 counts as dark.
                if (outageNightMode != 0 && outageNightMode != 16 && outageNightMode == 32) {
                    isDarkMode = true;
                } else {
                    isDarkMode = false;
                }
                if (isDarkMode) {
                    Context context2 = outageFragment.getContext();
                    mMap.setMapStyle(context2 == null ? null : com.google.android.gms.maps.model.MapStyleOptions.loadRawResourceStyle(context2, R.raw.map_style_dark));
                }
                mMap.setOnMapLoadedCallback(new FlexRadioCheckListener(outageFragment, mMap, 3));
                // Map type 1 is GoogleMap.MAP_TYPE_NORMAL, and it is set after the load callback
                // is registered.
                mMap.setMapType(1);
                return;
        }
    }
}

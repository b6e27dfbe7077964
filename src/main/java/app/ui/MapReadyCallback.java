/*
 * Sets up a map for a BaseMapFragment once Google Maps reports it ready. It turns off the map
 * toolbar and enables my-location. It then builds a ClusterManager on the fragment and routes the
 * map's camera, marker, info-window and drag events to it, and hooks the fragment in as a cluster
 * listener where it implements those interfaces. It also installs a renderer and applies a dark
 * style in night mode. Last, it registers a TaskCallback that finishes setup once the map has
 * loaded.
 */
package app.ui;

import android.content.Context;
import android.content.res.Configuration;

import androidx.fragment.app.FragmentActivity;

import com.pelnelio.scm.application.GlobalAccess;
import com.sus.scm_cosd.R;

import app.cluster.ClusterRenderer;
import com.google.maps.android.clustering.ClusterManager;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.maps.android.collections.MarkerManager;
import checks.Preconditions;

public final class MapReadyCallback implements OnMapReadyCallback {
    public final BaseMapFragment fragment;

    public MapReadyCallback(BaseMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onMapReady(GoogleMap googleMap) {
        BaseMapFragment mapFragment = this.fragment;
        Preconditions.checkNotNullParameter(mapFragment, "this$0");
        UiSettings settings = googleMap.getUiSettings();
        if (settings != null) {
            settings.setMapToolbarEnabled(false);
        }
        mapFragment.enableMyLocation(googleMap);
        FragmentActivity activity = mapFragment.getActivity();
        if (activity != null) {
            // The clusterer is replaced only while the fragment has an activity; otherwise the
            // field keeps whatever value it already held, and that value is used below.
            mapFragment.clusterer = new ClusterManager<>(activity, googleMap);
        }
        ClusterManager clusterer = mapFragment.clusterer;
        MapStyleOptions mapStyle = null;
        if (clusterer != null) {
            // Passing the ClusterManager itself as the map's listener lets it re-cluster when the
            // camera settles and dispatch marker and info-window clicks to clusters or items.
            googleMap.setOnCameraIdleListener(clusterer);
            googleMap.setOnMarkerClickListener(mapFragment.clusterer);
            ClusterManager clusterer2 = mapFragment.clusterer;
            googleMap.setOnInfoWindowClickListener(clusterer2);
            ClusterManager clusterer3 = mapFragment.clusterer;
            MarkerManager markerManager = clusterer3 != null ? clusterer3.getMarkerManager() : null;
            // Drag events go to the clusterer's marker manager; a null argument simply clears the
            // map's drag listener.
            googleMap.setOnMarkerDragListener(markerManager);
            // The fragment is registered for cluster or item clicks only when it implements the
            // matching listener interface.
            if (mapFragment instanceof ClusterManager.OnClusterClickListener) {
                ClusterManager clusterer4 = mapFragment.clusterer;
                if (clusterer4 != null) {
                    clusterer4.setOnClusterClickListener((ClusterManager.OnClusterClickListener) mapFragment);
                }
            }
            if (mapFragment instanceof ClusterManager.OnClusterItemClickListener) {
                ClusterManager clusterer5 = mapFragment.clusterer;
                if (clusterer5 != null) {
                    clusterer5.setOnClusterItemClickListener((ClusterManager.OnClusterItemClickListener) mapFragment);
                }
            }

            FragmentActivity activity2 = mapFragment.getActivity();
            Preconditions.checkNotNull(activity2);
            ClusterRenderer albumItemClusterRenderer = new ClusterRenderer<>(activity2, googleMap,
                    mapFragment.clusterer, mapFragment.createClusterManager());
            ClusterManager clusterer6 = mapFragment.clusterer;
            if (clusterer6 != null) {
                clusterer6.setRenderer(albumItemClusterRenderer);
            }
            FragmentActivity activity3 = mapFragment.getActivity();
            Preconditions.checkNotNull(activity3);
            // This renderer is also stored in the fragment's clusterManager field, and as the last
            // setRenderer call it is the one the clusterer keeps.
            ClusterRenderer renderer = mapFragment.clusterManager = new ClusterRenderer<>(activity3, googleMap,
                    mapFragment.clusterer, mapFragment.createClusterManager());
            ClusterManager clusterManager = mapFragment.clusterer;
            if (clusterManager != null) {
                clusterManager.setRenderer(renderer);
            }
        }
        // Masking uiMode keeps only the night bits. For example, uiMode 0x21 (normal type plus
        // night) masked with 0x30 gives 0x20, which is UI_MODE_NIGHT_YES.
        int nightMode = GlobalAccess.getInstance().getResources()
                .getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        if (nightMode != Configuration.UI_MODE_NIGHT_UNDEFINED
                && nightMode != Configuration.UI_MODE_NIGHT_NO
                && nightMode == Configuration.UI_MODE_NIGHT_YES) {
            // Night mode is active, we're using dark theme
            Context context = mapFragment.getContext();
            // Without a context, the argument is the null mapStyle, which leaves the map on its
            // default style.
            googleMap.setMapStyle(context != null
                    ? MapStyleOptions.loadRawResourceStyle(context, R.raw.map_style_dark)
                    : mapStyle);
        }
        // Setup finishes in TaskCallback once the map has loaded; there the map is stored on the
        // fragment and loadMap is called.
        googleMap.setOnMapLoadedCallback(new TaskCallback(mapFragment, googleMap, 0));
    }
}

/*
 * Holds the map, cluster manager and location provider that a map screen shares, and gives
 * subclasses the steps to set them up and drive them. setupMap attaches the map fragment with a
 * MapReadyCallback on this fragment. Every camera, map-type and my-location call here is skipped
 * while the map is null. For location, initLocationProvider must run before
 * checkLocationPermission, which checks settings, requests permissions, then either centres the
 * map on the device or offers a retry. Marker changes go through the clusterer's algorithm under
 * its lock and show only after recluster.
 */
package app.ui

import android.content.pm.PackageManager
import android.location.Location
import android.os.RemoteException
import app.billing.ui.AppUtils
import app.cluster.ClusterIconProvider
import app.cluster.ClusterRenderer as SCMClusterRenderer
import app.common.SnackbarHelper
import app.device.security.SecurityUtils
import com.google.android.gms.maps.CameraUpdateFactory as CameraUpdates
import checks.Preconditions as Checks
import com.google.maps.android.clustering.ClusterItem as MapClusterItem
import com.google.maps.android.clustering.ClusterManager as MarkerClusterManager
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.RuntimeRemoteException
import com.pelnelio.scm.application.GlobalAccess
import com.sus.scm_cosd.R
import compat.ColorResources
import location.Geocoder as LocationProvider
import location.LocationListener as LocationResultListener
import com.google.android.gms.maps.GoogleMap as MapController
import outage.list.OutageFragment
import permission.request.PermissionRequester
import permission.request.PermissionResultHandler
import com.karumi.dexter.listener.PermissionDeniedResponse
import java.util.Objects

/**
 * Base for fragments that show a map with clustered markers.
 */
abstract class BaseMapFragment<T : MapClusterItem> : BaseFragment() {
    @JvmField var map: MapController? = null
    @JvmField var mapReady = false
    var locationProvider: LocationProvider? = null
    /**
     * Item changes lock this manager's algorithm, so adds and clears from different threads do not
     * interleave.
     */
    @JvmField var clusterer: MarkerClusterManager<T>? = null
    @JvmField var clusterManager: SCMClusterRenderer<T>? = null
    /**
     * This is updated even when map is null, so it records the last chosen type before a map
     * exists.
     */
    @JvmField var mapType: MapType2 = MapType2.MAP

    /**
     * The declaration order does not match the map's numeric codes. setMapType maps each constant
     * explicitly.
     */
    enum class MapType2 { MAP, SATELLITE, HYBRID, TERRAIN }

    /**
     * The toolbar and max-zoom settings apply only if map is already non-null when this runs. The
     * map fragment is attached to R.id.map only while the fragment has an activity.
     */
    fun setupMap() {
        map?.getUiSettings()?.setMapToolbarEnabled(false)
        map?.setMaxZoomPreference(OutageFragment.largeTextSize)
        activity?.let {
            SecurityUtils.initMapFragment(it, childFragmentManager, R.id.map, MapReadyCallback(this))
        }
    }

    /**
     * Without an activity this does nothing, locationProvider stays null, and
     * checkLocationPermission then does nothing either.
     */
    fun initLocationProvider() {
        if (activity != null) {
            locationProvider = LocationProvider(activity!!)
        }
    }

    fun checkLocationPermission() {
        try {
            locationProvider?.checkLocationSettings(object : LocationProvider.LocationCheckCallback {
                override fun onChecked(enabled: Boolean) {
                    if (enabled) {
                        // Each nested callback re-reads activity. If the fragment has lost it, the
                        // return leaves only that callback and nothing more happens.
                        PermissionRequester.requestPermissions(
                            activity ?: return, PermissionRequester.LOCATION_PERMISSIONS,
                            object : PermissionResultHandler {
                                override fun onAllGranted() {
                                    locationProvider?.getCurrentLocation(object : LocationResultListener {
                                        override fun onLocationResult(location: Location?) {
                                            // With no location fix, a snackbar offers a retry
                                            // whose action is ActionClickListener3 with kind 0.
                                            if (location == null) {
                                                SnackbarHelper.showOnActivity(
                                                    activity ?: return,
                                                    GlobalAccess.getGlobalApplication().resources.getString(R.string.error_in_getting_current_location),
                                                    positiveText = AppUtils.getStringResource(R.string.retry),
                                                    positiveListener = ActionClickListener3(this@BaseMapFragment, 0)
                                                )
                                            } else {
                                                // Enabling the my-location layer before moving means
                                                // the device marker is on when the camera arrives.
                                                // The move animates to zoom 15.
                                                enableMyLocation(map)
                                                moveCamera(
                                                    map, LatLng(location.latitude, location.longitude), 15f, true
                                                )
                                            }
                                        }
                                    })
                                }
                                // A denial is ignored, so the map stays where it was and no
                                // message is shown.
                                override fun onDenied(list: MutableList<PermissionDeniedResponse>?) {}
                            }
                        )
                    }
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    abstract fun loadMap()

    /**
     * With a null map both branches do nothing.
     */
    fun moveCamera(googleMap: MapController?, latLng: LatLng, zoom: Float, animate: Boolean) {
        if (animate) googleMap?.animateCamera(CameraUpdates.newLatLngZoom(latLng, zoom))
        else googleMap?.moveCamera(CameraUpdates.newLatLngZoom(latLng, zoom))
    }

    fun setMapType(type: MapType2) {
        mapType = type
        // Map type codes: 1 normal, 2 satellite, 3 terrain, 4 hybrid
        map?.setMapType(when (type) {
            MapType2.MAP -> 1
            MapType2.SATELLITE -> 2
            MapType2.HYBRID -> 4
            MapType2.TERRAIN -> 3
        })
    }

    /**
     * Any exception ends the method without moving the camera. This includes the one Google Maps
     * throws when bounds are applied before the map has been laid out.
     */
    fun zoomToBounds(builder: LatLngBounds.Builder, animate: Boolean) {
        try {
            // build() fails with "no included points" on an empty builder, and the method returns
            // without moving the camera.
            val latLngBounds = builder.build()
            val newLatLngBounds2 = try {
                // The 250 is padding in pixels kept between the bounds and each map edge. A
                // RemoteException is rethrown as RuntimeRemoteException, which the outer catch
                // then swallows.
                Objects.requireNonNull(CameraUpdates.newLatLngBounds(latLngBounds, 250), "null reference")
            } catch (e: RemoteException) {
                throw RuntimeRemoteException(e)
            }
            if (animate) {
                val currentMap = map
                if (currentMap != null) {
                    try {
                        currentMap.animateCamera(newLatLngBounds2)
                    } catch (e: RemoteException) {
                        throw RuntimeRemoteException(e)
                    }
                }
            } else {
                val currentMap = map
                if (currentMap != null) {
                    try {
                        currentMap.moveCamera(newLatLngBounds2)
                    } catch (e: RemoteException) {
                        throw RuntimeRemoteException(e)
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Adding through the algorithm does not redraw markers. Call recluster after a batch of adds.
     */
    fun addItem(item: T) {
        clusterer?.let { manager ->
            manager.algorithm.lock()
            try {
                manager.algorithm.addItem(item)
            } finally {
                manager.algorithm.unlock()
            }
        }
    }

    fun verifyClusterRenderer() {
        if (clusterer?.renderer is SCMClusterRenderer<*>) {
            @Suppress("UNCHECKED_CAST")
            val renderer = clusterer?.renderer as SCMClusterRenderer<T>
        }
    }

    /**
     * This clears the items without redrawing. Markers already on screen stay until recluster
     * runs.
     */
    fun clearItems() {
        clusterer?.let { manager ->
            manager.algorithm.lock()
            try {
                manager.algorithm.clearItems()
            } finally {
                manager.algorithm.unlock()
            }
        }
    }

    fun recluster() {
        clusterer?.cluster()
    }

    /**
     * isMyLocationEnabled is set only when every location permission is granted, because setting
     * it without them throws SecurityException. Nothing happens without an activity or a map.
     */
    fun enableMyLocation(googleMap: MapController?) {
        activity?.let { ctx ->
            if (PermissionRequester.LOCATION_PERMISSIONS.all { ColorResources.checkSelfPermission(ctx, it) == PackageManager.PERMISSION_GRANTED } && googleMap != null) {
                try {
                    googleMap.isMyLocationEnabled = true
                } catch (e: RemoteException) {
                    throw RuntimeRemoteException(e)
                }
            }
        }
    }

    abstract fun createClusterManager(): ClusterIconProvider<T>

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }
}

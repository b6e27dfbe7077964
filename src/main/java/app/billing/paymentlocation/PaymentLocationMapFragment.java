/*
 * Shows payment locations on a clustered Google map and opens a location's detail screen when a
 * cluster item or marker is tapped. onViewCreated reads the list from the arguments, calls the
 * inherited map setup, passes each location to the cluster set while fitting the camera, and
 * builds one BankOption per location. loadMap repeats the fit, sets marker clicks and a maximum
 * zoom, then turns clustering on. Back presses first try to collapse the map-type sheet.
 */
package app.billing.paymentlocation;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import com.pelnelio.scm.application.widget.IconTextView;
import com.sus.scm_cosd.R;

import app.account.model.PaymentLocation;
import app.chooser.BankOption;
import app.chooser.OptionItem;
import app.click.MapTypeSheet;
import app.click2.ClickDispatcher;
import app.click2.DispatchClickListener;
import app.cluster.ClusterIconProvider;
import app.cluster.ClusterRenderer;
import app.common.ViewUtilsKt;
import app.ui.ActionClickListener3;
import app.ui.BaseMapFragment;
import app.ui.ToolbarBuilder;
import checks.Preconditions;
import kotlin.collections.CollectionsKt;
import navigation.Navigator;
import analytics.AnalyticsTracker;
import app.navigation.BackHandler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class PaymentLocationMapFragment extends BaseMapFragment<PaymentLocation> implements ClusterManager.OnClusterClickListener<PaymentLocation>, ClusterManager.OnClusterItemClickListener, MapTypeSheet.OnMapTypeChangeListener, BackHandler, GoogleMap.OnMarkerClickListener, PaymentLocationMapCallback {
    public static final int DEFAULT_CODE = 0;

    /**
     * Read from the arguments in onViewCreated; null when none were passed.
     */
    public ArrayList<PaymentLocation> locations;
    /**
     * Holds one BankOption per location. It is cleared before being refilled, so a recreated view
     * does not add the same entries twice.
     */
    public ArrayList<OptionItem> markerItems = new ArrayList<>();

    /**
     * Stays null when the card view is missing, and handleBackPressed then skips it.
     */
    public MapTypeSheet mapTypeToggle;

    @Override
    public ClusterIconProvider<PaymentLocation> createClusterManager() {
        // Every item gets the blue location icon from this shared provider.
        return markerIconProvider;
    }

    @Override
    public boolean onClusterClick(Cluster<PaymentLocation> cluster) {
        // Returning true consumes the tap, so the map's default marker behavior is skipped and
        // nothing else happens for a cluster.
        return true;
    }

    public final ClusterIconProvider<PaymentLocation> markerIconProvider = new BlueLocationIconProvider();

    @Override
    public void updateMarkers(boolean unused, ArrayList<PaymentLocation> locations, ArrayList<PaymentLocation> markers) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        if (unused) {
            if (locations != null) {
                int size = locations.size();
                for (int i = 0; i < size; i++) {
                    double lat = locations.get(i).latitude;
                    double lng = locations.get(i).longitude;
                    builder.include(new LatLng(lat, lng));
                }
                if (locations.size() > 1) {
                    zoomToBounds(builder, false);
                    return;
                } else if (locations.size() == 1) {
                    moveCamera(map, CollectionsKt.first(locations).getPosition(), 15.0f, true);
                    return;
                }
            }
        } else {
            // A null markers list counts as zero markers. Each entry must be non-null, because a
            // null entry gives a null latitude, which checkNotNull rejects.
            int size = markers != null ? markers.size() : 0;
            for (int i = 0; i < size; i++) {
                Double latitude;
                if (markers != null && markers.get(i) != null) {
                    latitude = markers.get(i).latitude;
                } else {
                    latitude = null;
                }
                Preconditions.checkNotNull(latitude);
                double lat = latitude;
                double lng = markers.get(i).longitude;
                builder.include(new LatLng(lat, lng));
            }
            zoomToBounds(builder, false);
        }
    }

    /**
     * Every location goes to addItem, but only the first 50 positions feed the bounds. With 80
     * locations, for example, the camera fits locations 0 to 49 while all 80 are clustered. More
     * than one location zooms to the bounds and reclusters; exactly one moves the camera to it at
     * zoom 15. A null or empty list does nothing.
     */
    public final void zoomToLocations(final ArrayList<PaymentLocation> locations) {
        if (locations != null && locations.size() > 0) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            int count = locations.size();
            for (int i = 0; i < count; i++) {
                if (i < 50) builder.include(locations.get(i).getPosition());
                PaymentLocation location = locations.get(i);
                Preconditions.checkExpression(location, "locations[i]");
                addItem(location);
            }
            if (locations.size() > 1) {
                zoomToBounds(builder, false);
                recluster();
            } else
                moveCamera(map, CollectionsKt.first(locations).getPosition(), 15.0f, true);
        }
    }

    @Override
    public void loadMap() {
        zoomToLocations(locations);
        if (map != null) map.setOnMarkerClickListener(this);
        // The maximum zoom of 15 matches the zoom used for a single location, so the camera never
        // goes closer than that.
        if (map != null) map.setMaxZoomPreference(15f);
        // Clustering is enabled before recluster so that the recluster groups the items.
        if (clusterManager != null) clusterManager.clusterEnabled = true;
        recluster();
    }

    @Override
    public boolean handleBackPressed() {
        if (mapTypeToggle != null) {
            Preconditions.checkNotNull(mapTypeToggle);
            if (mapTypeToggle.dismissIfExpanded()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onClusterItemClick(ClusterItem item) {
        PaymentLocation location = (PaymentLocation) item;
        if (location != null) {
            AnalyticsTracker host = getFragmentCommListener();
            if (host != null) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("EXTRA_PAYMENT_LOCATION", location);
                host.navigateTo("PAYMENT_LOCATION_DETAIL", bundle);
            }
        }
        return true;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        Preconditions.checkParameter(marker, "marker");
        Object location;
        location = marker.getTag();
        if (location == null) {
            ClusterRenderer<PaymentLocation> clusterManager = this.clusterManager;
            if (clusterManager != null) {
                location = clusterManager.getClusterItem(marker);
            } else {
                location = null;
            }
        }
        if (location instanceof PaymentLocation) {
            FragmentActivity activity=getActivity();
            if (activity!=null){
                ViewUtilsKt.hideKeyboardFromActivity(activity,null,1);
            }
            Context context = requireContext();
            Preconditions.checkExpression(context, "requireContext()");
            Navigator.INSTANCE.launch(context,"PAYMENT_LOCATION_DETAIL",PaymentLocationDetailFragment.newInstance((PaymentLocation)location));
        }
        return true;
      }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Preconditions.checkParameter(inflater, "inflater");
        // attachToRoot is false because the fragment framework attaches the view itself.
        return inflater.inflate(R.layout.payment_location_map_fragment, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops views from the destroyed hierarchy so they are not returned after the view is
        // recreated.
        viewCache.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Preconditions.checkParameter(view, "view");

        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        locations = args != null ? args.getParcelableArrayList("EXTRA_PAYMENT_LOCATION") : null;
        // The list icon is used without a null check and the activity must be attached, so both
        // must be present when the view is created.
        IconTextView listIcon = (IconTextView) findCachedView(R.id.paymentLocationListIcon);
        Context activity = getActivity();
        Preconditions.checkNotNull(activity);
        listIcon.setBackground(activity.getDrawable(R.drawable.border_rectangle_black_white));

        CardView cardView = (CardView) findCachedView(R.id.cvMapViewType);
        if (cardView != null)
            mapTypeToggle = new MapTypeSheet(cardView, null, 2);

        setupMap();
        initLocationProvider();
        zoomToLocations(locations);

        List<PaymentLocation> itemList = locations;
        if (markerItems != null)
            markerItems.clear();
        if (itemList != null) {
            for (PaymentLocation location : itemList) {
                ArrayList<OptionItem> optionItems = markerItems;
                if (optionItems != null)
                    optionItems.add(new BankOption(String.valueOf(location.locationId),location.locationName, location.toString(), false, 8));
            }
        }

        IconTextView iconInfo = (IconTextView) findCachedView(R.id.iconInformation);
        if (iconInfo != null)
            iconInfo.setOnClickListener(new ActionClickListener3(this, 19));

        IconTextView iconLocation = (IconTextView) findCachedView(R.id.iconCurrentLocation);
        if (iconLocation != null)
            iconLocation.setOnClickListener(new DispatchClickListener(this, 26));

        IconTextView iconList = (IconTextView) findCachedView(R.id.paymentLocationListIcon);
        if (iconList != null)
            iconList.setOnClickListener(new ClickDispatcher(this, 25));
    }



    public void onRefresh() {
    }

    @Override
    public void clearViews() {
        viewCache.clear();
    }

    public void onHidden() {
    }

    @Override
    public void onMapTypeSelected(MapType2 mapType) {
        // The chosen map type goes to the inherited setMapType.
        Preconditions.checkParameter(mapType, "mapType");
        setMapType(mapType);
    }

    @Override
    public ToolbarBuilder getToolbarConfig() {
        return null;
    }

    /**
     * Id-to-view cache for findCachedView, emptied in onDestroyView and clearViews.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * Returns the cached view, or looks it up under getView() and caches a hit; a miss returns
     * null and is not cached.
     */
    public View findCachedView(int i) {
        View it;
        Map<Integer, View> map = viewCache;
        if (map.containsKey(Integer.valueOf(i))) {
            return map.get(Integer.valueOf(i));
        }
        View view = getView();
        if (view != null && (it = view.findViewById(i)) != null) {
            map.put(Integer.valueOf(i), it);
            return it;
        }
        return null;
    }
}

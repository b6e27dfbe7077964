/*
 * Shows charging stations as clustered markers on a map. The station list comes from the arguments
 * when the view is created, and onItemsReady can replace it later. Each time, the map items are
 * cleared. Then, if the map is ready and the list is non-empty, every station is added and the
 * camera is fitted to their bounds. Cluster clicks zoom one level in, and the search bar is hidden
 * unless the enabled features include it.
 */
package app.ixneren;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.pelnelio.scm.application.widget.IconTextView;
import com.sus.scm_cosd.R;

import app.account3.HideShowData;
import app.billing.ui.AppUtils2;
import app.billing.ui.ClickActionListener;
import app.callback.ItemsCallback;
import widget.ClickDispatcher;
import app.click.MapTypeSheet;
import app.cluster.ClusterIconProvider;
import config.AppConfig;
import app.log.ErrorLogger;
import app.model4.StoreLocation;
import app.navigation.BackHandler;
import strings.StringResolver;
import app.task.DatabaseQueryTask;
import app.ui.BaseFragment;
import app.ui.BaseMapFragment;
import app.ui.ToolbarBuilder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class ChargingStationMapFragment extends BaseMapFragment<StoreLocation>
        implements ItemsCallback, ClusterManager.OnClusterClickListener<StoreLocation>, MapTypeSheet.OnMapTypeChangeListener, BackHandler {

    public ArrayList<StoreLocation> stations = new ArrayList<>();
    /**
     * One provider shared by the map, giving every station the same marker icon.
     */
    public final StationMarkerIconProvider markerIconProvider;
    public Map<Integer, View> viewCache = new LinkedHashMap();

    public MapTypeSheet mapTypeView;

    public static final int INITIAL_STATE = 0;

    @Override
    public void clearViews() {
        this.viewCache.clear();
    }

    public static final class StationMarkerIconProvider implements ClusterIconProvider<StoreLocation> {

        @Override
        public int getIconResource(StoreLocation storeLocation) {
            return R.drawable.chargingstation1;
        }
    }

    public ChargingStationMapFragment() {

        new ArrayList();
        new ArrayList();

        this.markerIconProvider = new StationMarkerIconProvider();
    }

    /**
     * Hands the base map fragment the station icon provider.
     */
    @Override
    public ClusterIconProvider<StoreLocation> createClusterManager() {
        return markerIconProvider;
    }

    @Override
    public void loadMap() {
        // Markers are cleared first so a reload does not add duplicates. Nothing is drawn until
        // mapReady is true, and nothing is drawn when there are no stations.
        clearItems();
        verifyClusterRenderer();

        if (mapReady && !stations.isEmpty()) {
            fitMapToStations(stations);
        }
    }

    @Override
    public boolean onBackPressed() {
        // Only the map type sheet can consume back. With no sheet this returns false, so the host
        // handles the press.
        MapTypeSheet sheet = mapTypeView;
        return sheet != null && sheet.dismissIfExpanded();
    }

    @Override
    public boolean onClusterClick(Cluster<StoreLocation> cluster) {
        if (cluster != null) {
            LatLng clusterPosition = cluster.getPosition();
            checks.Preconditions.checkNotNullExpressionValue(clusterPosition, "cluster.position");

            GoogleMap map = this.map;
            CameraPosition cameraPosition = map != null ? map.getCameraPosition() : null;
            // Zoom goes one level in from the current camera, e.g. 12 becomes 13. Without a map or
            // camera position it starts from 15, giving 16.
            float zoomLevel = cameraPosition != null ? cameraPosition.zoom : 15f;

            moveCamera(map, clusterPosition, zoomLevel + 1, true);
        }
        return true; // Indicate the event was handled
    }

    /**
     * Null or empty input does nothing. Otherwise each station's position widens the bounds and
     * the station is added as an item. Then the camera is fitted to the bounds and the clusters
     * are rebuilt.
     */
    public final void fitMapToStations(ArrayList<StoreLocation> outageList) {
        if (outageList != null && outageList.size() > 0) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (int i = 0; i < outageList.size(); i++) {
                builder.include(outageList.get(i).getPosition());
                StoreLocation storeLocation1 = outageList.get(i);
                checks.Preconditions.checkNotNullExpressionValue(storeLocation1, "outageList[i]");
                addItem(storeLocation1);
            }
            zoomToBounds(builder, false);
            recluster();
        }
    }

    public final void updateSearchVisibility() {
        // The hide/show data is loaded only while enabledFeatures is empty; once it has entries,
        // later calls skip the query.
        if (AppConfig.enabledFeatures.size() <= 0) {
            // Runs the hide/show query on a single background thread and waits for its result
            DatabaseQueryTask hideShowQuery = DatabaseQueryTask.GET_HIDE_SHOW_DATA;
            Object result = new ArrayList<>();
            ExecutorService executor = Executors.newSingleThreadExecutor();
            Future future = executor.submit(hideShowQuery);
            executor.shutdown();
            try {
                // The calling thread blocks until the query finishes. If it is interrupted or
                // fails, the error is logged and result stays an empty list, so no features are
                // added.
                result = future.get();
            } catch (InterruptedException e) {
                ErrorLogger.log(e);
            } catch (ExecutionException e) {
                ErrorLogger.log(e);
            }
            ArrayList arrayList = (ArrayList) result;
            int sz = arrayList.size();
            // The helper returns the index of the next entry to read
            for (int i = 0; i < sz; i = AppUtils2.collectAndSum((HideShowData) arrayList.get(i), AppConfig.enabledFeatures, i, 1)) {
            }
        }
        // Without the search feature, the search layout is hidden. layOutageSearch must exist,
        // because it is used without a null check.
        if (!AppConfig.enabledFeatures.contains("EV.ChargingStations.Search")) {
            findCachedView(R.id.layOutageSearch).setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemsReady(ArrayList<StoreLocation> chargingStations) {
        checks.Preconditions.checkNotNullParameter(chargingStations, "chargingStations");
        // stations is replaced so a later loadMap redraws the new list.
        stations = chargingStations;

        clearItems();
        verifyClusterRenderer();

        if (mapReady && !chargingStations.isEmpty()) {
            fitMapToStations(chargingStations);
        }
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }


    @Override
    public ToolbarBuilder getToolbarConfig() {
        // A standalone map builds its own toolbar, titled from the arguments with an empty title
        // as the fallback. When hosted as a child fragment, it returns null.
        if (getParentFragment() == null) {
            Bundle arguments = getArguments();
            String string = arguments != null ? arguments.getString(StringResolver.resolve(R.string.ML_ChargingStations), "") : null;
            return BaseFragment.buildToolbarPage$default(this, string == null ? "" : string, null, null, false, 14, null);
        }
        return null;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        checks.Preconditions.checkNotNullParameter(inflater, "inflater");
        View layoutView =
                inflater.inflate(R.layout.charging_station_map_fragment, container, false);
        return layoutView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateSearchVisibility();
        showPageToolbar();
    }

    @Override
    public void onViewCreated(
            View view,
            Bundle savedInstanceState
    ) {
        checks.Preconditions.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Runs here and again in onResume, so a change in enabled features is picked up when the
        // page returns.
        updateSearchVisibility();
        ArrayList<StoreLocation> arrayList = null;
        Bundle arguments = getArguments();
        if (arguments != null) {
            arrayList = arguments.getParcelableArrayList("com.pelnelio.scm.STATIONS_DATA");
        }
        // The arguments must carry the station list under this key, as the container puts it
        // there; otherwise checkNotNull throws.
        checks.Preconditions.checkNotNull(arrayList);
        stations = arrayList;
        CardView cvMapViewType = (CardView) findCachedView(R.id.cvMapViewType);
        if (cvMapViewType != null) {
            // The map type sheet exists only when the card is in the layout, which is why
            // onBackPressed checks for it.
            mapTypeView = new MapTypeSheet(cvMapViewType, null, 2);
        }
        setupMap();
        initLocationProvider();

        IconTextView iconInformation = (IconTextView) findCachedView(R.id.iconInformation);
        if (iconInformation != null) {
            iconInformation.setOnClickListener(new app.mfa.ClickDispatcher(this, 18));
        }
        IconTextView iconQuestionMark = (IconTextView) findCachedView(R.id.iconQuestionMark);
        // iconQuestionMark and iconCurrentLocation are used without a null check, unlike
        // iconInformation, so the layout must contain them.
        iconQuestionMark.setOnClickListener(ClickActionListener.Companion.getOPEN_PROFILE_IDS());
        IconTextView iconCurrentLocation = (IconTextView) findCachedView(R.id.iconCurrentLocation);
        iconCurrentLocation.setOnClickListener(new ClickDispatcher(this, 22));
    }

    @Override
    public void onMapTypeSelected(BaseMapFragment.MapType2 mapType) {
        checks.Preconditions.checkNotNullParameter(mapType, "mapType");
        setMapType(mapType);
    }

    // Looks the view up once and keeps it in the cache
    public View findCachedView(int i) {
        Map<Integer, View> cache = this.viewCache;
        View view = cache.get(i);
        // Only found views are cached; a miss returns null and is looked up again on the next
        // call.
        if (view == null) {
            View root = getView();
            if (root != null) {
                view = root.findViewById(i);
                if (view != null) {
                    cache.put(i, view);
                    return view;
                }
            }
            view = null;
        }
        return view;
    }
}

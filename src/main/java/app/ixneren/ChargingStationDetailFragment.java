/*
 * Shows one charging station, or a group of them, on a map with a single marker, and lists its
 * details underneath. onViewCreated reads the marker position, the cluster flag and a JSON array
 * of stations from the arguments into fields, then sets up the map and builds the detail rows from
 * the first station. loadMap reads those same fields to move the camera and add the marker. The
 * marker icon comes from ChargingStationIconResolver, which maps the station type stored in each
 * station's zoom field to a drawable. Views are looked up through findViewCached, whose cache is
 * emptied when the view is destroyed.
 */
package app.ixneren;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ui.adapter.delegate.DelegateManager;
import app.adapter.IconInfoDelegate;
import ui.adapter.delegate.MultiTypeAdapter;
import app.billing.ui.AppUtils;
import app.billing.ui.AppUtils2;
import checks.Preconditions;
import app.cluster.ClusterIconProvider;
import app.common.ViewUtilsKt;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.GoogleMap;
import app.model4.MallLocation;
import app.dashboard2.ClickDispatcher;
import session.SessionManager;
import app.ui.BaseFragment;
import app.ui.BaseMapFragment;
import app.ui.ToolbarBuilder;
import app.ui.decoration.DividerDecoration;

import com.google.android.gms.maps.model.LatLng;
import com.pelnelio.scm.application.widget.SCMButton;
import com.sus.scm_cosd.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ChargingStationDetailFragment extends BaseMapFragment<MallLocation> {
    public static final int DEFAULT_ZERO = 0;

    /**
     * Stations parsed from the arguments. Only the first one is used, for the marker icon and the
     * address row. The list stays empty when no station JSON was passed.
     */
    public ArrayList<MallLocation> chargingStations = new ArrayList<>();
    /**
     * Where the camera goes and the marker is placed. It is null when the arguments lack it, and
     * loadMap then neither moves the camera nor adds a marker.
     */
    public LatLng stationPosition;
    /**
     * True when a cluster is shown. The marker then keeps the shared group drawable instead of a
     * per-type icon. A missing argument reads as false.
     */
    public boolean isForCluster;
    
    /**
     * Returned by createClusterManager and also used in loadMap, so cluster items and the single
     * marker follow the same type-to-icon rule.
     */
    public final ChargingStationIconResolver iconResolver = new ChargingStationIconResolver();
    /**
     * Views found by id since the view was created. Both onDestroyView and clearViews empty it, so
     * a view from an earlier layout is never handed out.
     */
    public Map<Integer, View> viewCache93 = new LinkedHashMap<>();

    public ChargingStationDetailFragment() {
        super();
    }

    @Override
    public ClusterIconProvider<MallLocation> createClusterManager() {
        // Cluster items are drawn with the same per-type icons as the single marker.
        return iconResolver;
    }

    @Override
    public void loadMap() {
        // The position is read once, so both null checks and both uses see the same value.
        LatLng position = stationPosition;
        if (position != null) {
            // The camera moves as soon as there is a position; adding the marker below also needs
            // a non-null map.
            moveCamera(map,position,15,true);
        }
        GoogleMap googleMap = map;
        if (position != null && googleMap != null) {
            MarkerOptions markerOptions = new MarkerOptions();
            // This drawable is kept for clusters and for an empty station list.
            int markerDrawable = R.drawable.multiple_outage;
            // A single station shows the icon of its type; a cluster keeps the shared icon.
            if (!isForCluster) {
                if (!chargingStations.isEmpty()) {
                    ChargingStationIconResolver iconResolver = this.iconResolver;
                    MallLocation mallLocation = chargingStations.get(0);
                    Preconditions.checkNotNullExpressionValue(mallLocation, "chargingStations[0]");
                    // For example, a station whose StationType was 3 gets ic_cs_3.
                    markerDrawable = iconResolver.getIconResource(mallLocation);
                }
            }
            // SessionManager turns the drawable into the marker icon. requireContext throws if the
            // fragment is not attached to a context.
            markerOptions.icon(SessionManager.getMarkerIcon(requireContext().getDrawable(markerDrawable)));
            markerOptions.position(position);
            googleMap.addMarker(markerOptions);
        }
    }

    /**
     * Maps a station's type, held in its zoom field (set from StationType when the arguments are
     * parsed), to a marker drawable.
     */
    public static final class ChargingStationIconResolver implements ClusterIconProvider<MallLocation> {
        @Override
        public int getIconResource(MallLocation item) {
            Preconditions.checkParameterIsNotNull(item, "item");
            // Types 1, 2, 3 and 4 each have their own icon. Any other value, for example 0 or 7,
            // falls back to ic_cs_1, the same icon as type 1.
            int stationType = item.zoom;
            if (stationType == 1) {
                return R.drawable.ic_cs_1;
            } else if (stationType == 2) {
                return R.drawable.ic_cs_2;
            } else if (stationType == 3) {
                return R.drawable.ic_cs_3;
            } else if (stationType != 4) {
                return R.drawable.ic_cs_1;
            } else {
                return R.drawable.ic_cs_4;
            }
        }
    }

    @Override
    public ToolbarBuilder getToolbarConfig() {
        // The toolbar title is the localized charging-stations label.
        return BaseFragment.buildToolbarPage(this, getLocalizedString(R.string.ML_ChargingStations), null, null, false, 14, null);
    }


    /**
     * Left empty, because this screen takes all its data from its arguments in onViewCreated.
     */
    @Override
    public void setObservers() {
    }

    @Override
    public void initViewModel() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Preconditions.checkParameterIsNotNull(inflater, "inflater");
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.charging_station_detail_fragment, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cached views belong to the destroyed layout; clearing them makes findViewCached
        // search the next view afresh.
        viewCache93.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Any throwable, including the checked JSONException from parsing the station array, is
        // rethrown unchanged through sneakyThrow, so malformed station JSON fails view creation.
        try {
            Preconditions.checkParameterIsNotNull(view, "view");
            super.onViewCreated(view, savedInstanceState);
            Bundle arguments = getArguments();
            // getParcelable gives null for a missing key, which leaves stationPosition null.
            this.stationPosition = arguments != null ? (LatLng) arguments.getParcelable("com.pelnelio.scm.KEY_ICON_POSITION") : null;
            this.isForCluster = arguments != null ? arguments.getBoolean("com.pelnelio.scm.KEY_IS_FOR_CLUSTER_DETAIL") : false;
            Bundle arguments3 = getArguments();
            // The station JSON defaults to an empty string when the key is missing, and to null
            // when there are no arguments. Parsing runs only when hasValue accepts the string;
            // otherwise chargingStations keeps its current contents.
            String string = arguments3 != null ? arguments3.getString("com.pelnelio.scm.KEY_CHARGING_STATIONS", "") : null;
            if (ViewUtilsKt.hasValue(string)) {
                JSONArray jSONArray = new JSONArray(string);
                ArrayList<MallLocation> chargingStations2 = new ArrayList<>();
                int length = jSONArray.length();
                for (int i = 0; i < length; i++) {
                    JSONObject jSONObject = jSONArray.optJSONObject(i);
                    Preconditions.checkNotNullExpressionValue(jSONObject, "jsonArray.optJSONObject(i)");
                    MallLocation mallLocation = new MallLocation();
                    // Latitude and longitude arrive as strings and are parsed with 0.0 as the
                    // default.
                    mallLocation.latitude = ViewUtilsKt.parseDoubleOrDefault(jSONObject.optString("Latitude"),0.0);
                    mallLocation.longitude = ViewUtilsKt.parseDoubleOrDefault(jSONObject.optString("Longitude"),0.0);
                    String optString = jSONObject.optString("Address");
                    Preconditions.checkNotNullExpressionValue(optString, "jsonObject.optString(KEY_ADDRESS)");
                    // For a missing key, optString yields an empty string rather than null, so
                    // address and title are never null.
                    mallLocation.address = optString;
                    String optString2 = jSONObject.optString("Name");
                    Preconditions.checkNotNullExpressionValue(optString2, "jsonObject.optString(KEY_NAME)");
                    mallLocation.title = optString2;
                    // The station type is stored in the zoom field for ChargingStationIconResolver
                    // to read. A missing or non-numeric StationType gives 1.
                    mallLocation.zoom = jSONObject.optInt("StationType", 1);
                    chargingStations2.add(mallLocation);
                }
                // The list is replaced only after the whole array has parsed, so a failure partway
                // through leaves the previous list in place.
                this.chargingStations = chargingStations2;
            }
            SCMButton sCMButton = (SCMButton) findViewCached(R.id.btnNavigateHere);
            if (sCMButton != null) {
                sCMButton.setOnClickListener(new ClickDispatcher(this, 17));
            }
            // Called once the position, cluster flag and stations above are set, which is the
            // state loadMap reads.
            setupMap();
            RecyclerView recyclerView = (RecyclerView) findViewCached(R.id.rcvCSDetails);
            if (recyclerView != null) {
                recyclerView.setHasFixedSize(true);
            }
            Context context = getContext();
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            RecyclerView recyclerView1 = (RecyclerView) findViewCached(R.id.rcvCSDetails);
            if (recyclerView1 != null) {
                recyclerView1.setLayoutManager(linearLayoutManager);
            }
            RecyclerView recyclerView2 = (RecyclerView) findViewCached(R.id.rcvCSDetails);
            if (recyclerView2 != null) {
                AppUtils2.setDefaultItemAnimator(recyclerView2);
            }
            RecyclerView recyclerView3 = (RecyclerView) findViewCached(R.id.rcvCSDetails);
            if (recyclerView3 != null) {
                RecyclerView rcvCSDetails = (RecyclerView) findViewCached(R.id.rcvCSDetails);
                Preconditions.checkNotNull(rcvCSDetails);
                Context context2 = rcvCSDetails.getContext();
                Preconditions.checkNotNullExpressionValue(context2, "rcvCSDetails!!.context");
                recyclerView3.addItemDecoration(new DividerDecoration(context2, 0, 0, false, false, 0.0f, 0.0f, 126));
            }
            // Detail rows: an address row for the first station when there is one, then a
            // time-to-reach row that is always added.
            ArrayList arrayList = new ArrayList();
            if (!chargingStations.isEmpty()) {
                MallLocation mallLocation2 = chargingStations.get(0);
                Preconditions.checkNotNullExpressionValue(mallLocation2, "chargingStations[0]");
                MallLocation mallLocation3 = mallLocation2;
                // The row shows the first station's title and address; other stations in a cluster
                // get no row.
                arrayList.add(new IconInfoDelegate.Row.Item(AppUtils.getStringResource(R.string.scm_address_pin, "GlobalAccess.getGlobalAp\u2026esources.getString(resId)"), mallLocation3.title, mallLocation3.address));
            }
            arrayList.add(new IconInfoDelegate.Row.Item(AppUtils.getStringResource(R.string.scm_time_to_reach, "GlobalAccess.getGlobalAp\u2026esources.getString(resId)"), getLocalizedString(R.string.ML_Time_to_reach), getLocalizedString(R.string.ML_Mins_away)));
            RecyclerView recyclerView4 = (RecyclerView) findViewCached(R.id.rcvCSDetails);
            if (recyclerView4 != null) {
                DelegateManager delegateManager = new DelegateManager();
                delegateManager.addDelegate(3, new IconInfoDelegate());
                // IconInfoDelegate is registered under key 3 before the rows are handed to the
                // adapter.
                recyclerView4.setAdapter(new MultiTypeAdapter(arrayList, delegateManager));
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Returns the cached view for the id, or finds it in the fragment's current view and caches
     * it. Returns null before the view exists or when the id is absent. Null is not cached, so a
     * later call looks again; callers check the result for null.
     */
    public View findViewCached(int i) {
        Map<Integer, View> map = viewCache93;
        View view = map.get(i);
        if (view == null) {
            View view2 = getView();
            if (!(view2 == null || (view = view2.findViewById(i)) == null)) {
                map.put(i, view);
            } else {
                return null;
            }
        }
        return view;
    }

    @Override
    public void clearViews() {
        // The same cache reset as in onDestroyView.
        viewCache93.clear();
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to the type variable lets the original throwable reach the caller
        // unchanged. The declared RuntimeException return type lets callers write throw
        // sneakyThrow(t), but the method never returns normally.
        throw (T) thrown;
    }
}

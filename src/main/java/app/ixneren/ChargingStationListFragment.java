/*
 * Lists charging stations that can be ordered by rate or by distance. onViewCreated hides the
 * search box, the two order buttons and their group according to feature flags. It then takes the
 * stations parcelled in the arguments and shows them in rate order through populateList, and
 * attaches a RadioChangeListener to the segmented group. populateList sorts a new copy with
 * RateComparator or DistanceComparator and wraps each station in the row type for that order
 * before installing a fresh adapter. onItemsReady stores a new station list and shows it through
 * the same method.
 */
package app.ixneren;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ui.adapter.delegate.DelegateManager;
import ui.adapter.delegate.MultiTypeAdapter;
import app.billing.ui.AppUtils2;
import app.callback.ItemsCallback;
import app.charging.ui.ChargingStationAdapter;
import app.charging.ui.ChargingStationKwhAdapter;
import checks.Preconditions;
import kotlin.collections.CollectionsKt;
import a5.ColorUtils;
import app.stations.StationActionHandler;
import app.efficiency2.RadioChangeListener;
import app.model4.StoreLocation;
import strings.StringResolver;
import app.ui.BaseFragment;
import app.ui.ToolbarBuilder;
import app.ui.decoration.SpacingItemDecoration;

import com.pelnelio.scm.application.widget.SCMRadioButton;
import com.pelnelio.scm.application.widget.SegmentedGroup;
import com.sus.scm_cosd.R;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ChargingStationListFragment extends BaseFragment implements ItemsCallback {
    public static final int DEFAULT_ZERO = 0;
    
    /**
     * Views found by id since the view was created; emptied in onDestroyView and clearViews.
     */
    public Map<Integer, View> viewCache94 = new LinkedHashMap<>();
    /**
     * Replaced whole by the arguments in onViewCreated and by onItemsReady. populateList sorts a
     * copy, so this list keeps the order it was given.
     */
    public ArrayList<StoreLocation> chargingStations = new ArrayList<>();

    public ChargingStationListFragment() {
        super();
        new ArrayList<>();
    }

    @Override
    public ToolbarBuilder getToolbarConfig() {
        Fragment parentFragment = getParentFragment();
        // A toolbar is built only when this fragment has no parent fragment; a nested instance
        // returns null.
        if (parentFragment == null) {
            Bundle arguments = getArguments();
            // The title is read from the arguments under a key equal to the localized
            // charging-stations label, and falls back to an empty string.
            return BaseFragment.buildToolbarPage(this, (arguments == null || arguments.getString(StringResolver.getLabel(R.string.ML_ChargingStations), "") == null) ? "" : arguments.getString(StringResolver.getLabel(R.string.ML_ChargingStations), ""), null, null, false, 14, null);
        }
        return null;
    }

    @Override
    public void setObservers() {
    }

    @Override
    public void initViewModel() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Preconditions.checkParameterIsNotNull(inflater, "inflater");
        return inflater.inflate(R.layout.charging_stations_list_fragment, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCache94.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Preconditions.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Each feature flag is looked up by name, and a disabled one hides its control.
        if (!ColorUtils.isFeatureEnabled("EV.ChargingStations.Search")) {
            findViewCached(R.id.layOutageSearch).setVisibility(View.GONE);
        }
        if (!ColorUtils.isFeatureEnabled("EV.ChargingStations.Rate")) {
            ((SCMRadioButton) findViewCached(R.id.rbRates)).setVisibility(View.GONE);
        }
        if (!ColorUtils.isFeatureEnabled("EV.ChargingStations.Distance")) {
            ((SCMRadioButton) findViewCached(R.id.rbDistance)).setVisibility(View.GONE);
        }
        // The rate/distance switch is hidden when either option is off, because a single option
        // leaves nothing to switch between.
        if (!ColorUtils.isFeatureEnabled("EV.ChargingStations.Rate") || !ColorUtils.isFeatureEnabled("EV.ChargingStations.Distance")) {
            ((SegmentedGroup) findViewCached(R.id.segmentGroup)).setVisibility(View.GONE);
        }
        Bundle arguments = getArguments();
        // The stations must be parcelled in the arguments; the null check rejects a missing list.
        ArrayList parcelableArrayList = arguments != null ? arguments.getParcelableArrayList("com.pelnelio.scm.STATIONS_DATA") : null;
        Preconditions.checkNotNull(parcelableArrayList);
        this.chargingStations = parcelableArrayList;
        RecyclerView recyclerView1 = (RecyclerView) findViewCached(R.id.rcvChargingStation);
        if (recyclerView1 != null) {
            recyclerView1.setHasFixedSize(true);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        RecyclerView recyclerView0 = (RecyclerView) findViewCached(R.id.rcvChargingStation);
        if (recyclerView0 != null) {
            recyclerView0.setLayoutManager(linearLayoutManager);
        }
        RecyclerView recyclerView = (RecyclerView) findViewCached(R.id.rcvChargingStation);
        if (recyclerView != null) {
            AppUtils2.setDefaultItemAnimator(recyclerView);
        }
        RecyclerView recyclerView2 = (RecyclerView) findViewCached(R.id.rcvChargingStation);
        if (recyclerView2 != null) {
            recyclerView2.addItemDecoration(new SpacingItemDecoration((int) AppUtils2.getDimensionPixels(R.dimen.margin_8dp), 0, 2));
        }
        // The first display uses mode 1, rate order.
        populateList(chargingStations, 1);
        SegmentedGroup segmentedGroup = (SegmentedGroup) findViewCached(R.id.segmentGroup);
        if (segmentedGroup != null) {
            segmentedGroup.setOnCheckedChangeListener(new RadioChangeListener(this,1));
        }
    }


    /**
     * Mode 1 sorts by rate and builds kWh rows; mode 2 sorts by distance and builds station rows;
     * any other mode shows an empty list. The adapter is rebuilt on every call, so switching mode
     * replaces all rows. For example, mode 2 with three stations gives three StationModuleData
     * rows in the order DistanceComparator puts them.
     */
    public final void populateList(ArrayList<StoreLocation> arrayList, int segmentBinding) {
        Iterable arrayList2;
        // Only a null argument is checked; the sorting uses arrayList.
        if (arrayList == null) {
            return;
        }
        // sortedWith returns a new sorted list, so the caller's list keeps its order.
        if (segmentBinding != 1) {
            if (segmentBinding != 2) {
                // For an unknown mode nothing is sorted, and the loops below add no rows.
                arrayList2 = null;
            } else {
                arrayList2 = CollectionsKt.sortedWith(arrayList, new DistanceComparator<>());
            }
        } else {
            arrayList2 = CollectionsKt.sortedWith(arrayList, new RateComparator<>());
        }
        // One row model per station: KwhModuleData in mode 1 and StationModuleData in mode 2.
        ArrayList arrayList4 = new ArrayList();
        if (segmentBinding != 1) {
            if (segmentBinding == 2 && arrayList2 != null) {
                for (StoreLocation next : (Iterable<StoreLocation>) arrayList2) {
                    arrayList4.add(new ChargingStationAdapter.StationModule.StationModuleData(next));
                }
            }
        } else if (arrayList2 != null) {
            for (StoreLocation next2 : (Iterable<StoreLocation>) arrayList2) {
                arrayList4.add(new ChargingStationKwhAdapter.KwhModule.KwhModuleData(next2));
            }
        }
        RecyclerView recyclerView = (RecyclerView) findViewCached(R.id.rcvChargingStation);
        if (recyclerView != null) {
            DelegateManager delegateManager = new DelegateManager();
            StationActionHandler actionHandler = new StationActionHandler();
            // The kWh and station delegates are registered under keys 4 and 5 and share one
            // StationActionHandler.
            delegateManager.addDelegate(4, new ChargingStationKwhAdapter(actionHandler));
            delegateManager.addDelegate(5, new ChargingStationAdapter(actionHandler));
            // A new adapter on each call replaces whatever rows were shown before.
            recyclerView.setAdapter(new MultiTypeAdapter(arrayList4, delegateManager));
        }
    }
    /**
     * Same lookup as the other screens: a cached view, a fresh lookup in the current view, or null
     * before the view exists or for an absent id. Null is not cached.
     */
    public View findViewCached(int i) {
        Map<Integer, View> map = viewCache94;
        View view = map.get(i);
        if (view == null) {
            View view2 = getView();
            if (!(view2 == null || (view = view2.findViewById(i)) == null)) {
                map.put(Integer.valueOf(i), view);
            } else {
                return null;
            }
        }
        return view;
    }

    @Override
    public void clearViews() {
        // Empties the view cache, as onDestroyView does.
        viewCache94.clear();
    }

    @Override
    public void onItemsReady(ArrayList<StoreLocation> chargingStations) {
        Preconditions.checkParameterIsNotNull(chargingStations, "chargingStations");
        this.chargingStations = chargingStations;
        populateList(chargingStations, 1);
    }

    /**
     * Orders stations by their distance string parsed as a double, and passes a null distance to
     * compareValues as null. A non-numeric distance makes parseDouble throw NumberFormatException,
     * which ends the sort.
     */
    public static final class DistanceComparator<T> implements Comparator {
        @Override
        public final int compare(Object a, Object b) {
            String distance = ((StoreLocation) a).distance;
            Double first = distance != null ? Double.valueOf(Double.parseDouble(distance)) : null;
            String distance2 = ((StoreLocation) b).distance;
            return ColorUtils.compareValues(first, distance2 != null ? Double.valueOf(Double.parseDouble(distance2)) : null);

        }

    }
    /**
     * Same rule as DistanceComparator, applied to the rate field, except that a non-numeric rate
     * is compared like a missing one, as the station list shows it.
     */
    public static final class RateComparator<T> implements Comparator {
        @Override
        public final int compare(Object a, Object b) {
            return ColorUtils.compareValues(toRate(((StoreLocation) a).rate), toRate(((StoreLocation) b).rate));

        }

        /**
         * For example, "0.25" gives 0.25, while null or "n/a" gives null.
         */
        private static Double toRate(String rate) {
            try {
                return rate != null ? Double.valueOf(Double.parseDouble(rate)) : null;
            } catch (NumberFormatException e) {
                return null;
            }
        }
    }
}

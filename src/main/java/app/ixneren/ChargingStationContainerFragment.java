/*
 * Hosts the charging station screen. When its view is created, it asks the view model for nearby
 * stations. Each non-null list that arrives replaces stations and shows the map or list child for
 * the current viewType. Both children live in fragmentContainer and are swapped by hiding one and
 * showing the other, so each is created once and then reused. initViewModel must run before
 * setObservers and onViewCreated, because both read viewModel. Back presses go to the visible
 * child, and the event stream can trigger a fresh station request.
 */
package app.ixneren;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.pelnelio.scm.application.widget.DelayAutoCompleteTextView;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMEditText;
import com.sus.scm_cosd.R;

import app.billing.ui.AppUtils;
import app.callback.ItemsCallback;
import widget.ClickDispatcher;
import app.efficiency2.CallbackDispatcher;
import app.quatazo.ElectricVehicleViewModel;
import app.model4.StoreLocation;
import app.navigation.BackHandler;
import strings.StringResolver;
import app.ui.BaseFragment;
import app.ui.ToolbarBuilder;
import app.viewmodel.BaseViewModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ChargingStationContainerFragment extends BaseFragment implements BackHandler {
    /**
     * The view type counted from 1 (1 map, 2 list); showStationView switches on viewType - 1, and
     * only results 0 and 1 show a fragment.
     */
    public int viewType = 1;
    public static final int DEFAULT_VALUE = 0;

    /**
     * Latest station list from the view model. It goes into a new child's arguments, or is pushed
     * to an existing child through onItemsReady.
     */
    public ArrayList<StoreLocation> stations = new ArrayList<>();

    public ElectricVehicleViewModel viewModel;
    /**
     * View lookups by id. findCachedView fills it, and onDestroyView empties it so a recreated
     * layout never gets views from the old one.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap();

    @Override
    public void clearViews() {
        viewCache.clear();
    }

    @Override
    public ToolbarBuilder getToolbarConfig() {
        return null;
    }

    /**
     * Keeps the last child in fragmentContainer that is not hidden. If none is found, or that
     * child is not a BackHandler, it returns false and leaves the press to the caller.
     */
    @Override
    public boolean onBackPressed() {
        Fragment activeFragment = null;
        for (Fragment child : getChildFragmentManager().getFragments()) {
            if (child.getId() == R.id.fragmentContainer && !child.isHidden()) {
                activeFragment = child;
            }
        }
        return activeFragment instanceof BackHandler ?
                ((BackHandler) activeFragment).onBackPressed() :
                false;
    }


    public ChargingStationContainerFragment() {
        new ArrayList();
    }

    @Override
    public void setObservers() {
        // The observers are registered in setObservers, so viewModel has to be set before it runs,
        // which initViewModel does. The F calls on the null branches stand in for a missing value
        // before the null would be used.
        ElectricVehicleViewModel electricVehicleViewModel = viewModel;
        ElectricVehicleViewModel electricVehicleViewModel2;
        ElectricVehicleViewModel electricVehicleViewModel3;
        if (electricVehicleViewModel == null) {
            checks.Preconditions.throwUninitializedPropertyAccessException("viewModel");
            electricVehicleViewModel2 = null;
        } else {
            electricVehicleViewModel2 = electricVehicleViewModel;
        }

        // A null list is ignored; otherwise it becomes stations and the current view is redrawn.
        // The list is cast to ArrayList, so the live data must deliver one.
        electricVehicleViewModel2.gpsStationsLiveData.observe(this,
                result -> {
                    ChargingStationContainerFragment chargingStationContainerFragment = this;
                    List<StoreLocation> list = (List<StoreLocation>) result;
                    if (list != null) {
                        chargingStationContainerFragment.stations = (ArrayList<StoreLocation>) list;
                        chargingStationContainerFragment.showStationView();
                        // The view-type toggle keeps its layout visibility until the first list
                        // arrives, then is made visible.
                        IconTextView iconTextView = (IconTextView) chargingStationContainerFragment.findCachedView(R.id.iconViewType);
                        if (iconTextView != null) {
                            iconTextView.setVisibility(View.VISIBLE);
                        }
                    }
                });

        ElectricVehicleViewModel electricVehicleViewModel4 = viewModel;
        if (electricVehicleViewModel4 == null) {
            checks.Preconditions.throwUninitializedPropertyAccessException("viewModel");
            electricVehicleViewModel3 = null;
        } else {
            electricVehicleViewModel3 = electricVehicleViewModel4;
        }

        electricVehicleViewModel3.searchLiveData.observe(this, new CallbackDispatcher(this, 2));
        BaseViewModel electricVehicleViewModel5 = viewModel;
        if (electricVehicleViewModel5 == null) {
            checks.Preconditions.throwUninitializedPropertyAccessException("viewModel");
            electricVehicleViewModel5 = null;
        }
        // Events from the base view model are routed back to this fragment through
        // DispatchingObserver.
        electricVehicleViewModel5.events.observe(this, new DispatchingObserver(this, 0));
    }

    @Override
    public void initViewModel() {
        // The provider is keyed to this fragment, so the view model is kept in this fragment's
        // store rather than the activity's.
        ElectricVehicleViewModel electricVehicleViewModel = new ViewModelProvider(this).get(ElectricVehicleViewModel.class);
        checks.Preconditions.checkNotNullExpressionValue(electricVehicleViewModel, "ViewModelProvider(this).\u2026(EVViewModel::class.java)");
        viewModel = electricVehicleViewModel;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        checks.Preconditions.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(
                R.layout.ev_charging_stations_fragment,
                container,
                false
        );
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cached views belong to the destroyed layout, so they must be dropped here.
        clearViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        showPageToolbar();
    }

    @Override
    public void onViewCreated(
            View view,
            Bundle savedInstanceState
    ) {

        checks.Preconditions.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        dismissKeyboard();
        ElectricVehicleViewModel electricVehicleViewModel = viewModel;
        if (electricVehicleViewModel == null) {
            checks.Preconditions.throwUninitializedPropertyAccessException("viewModel");
            electricVehicleViewModel = null;
        }
        // Starts the first station request. Results arrive through gpsStationsLiveData, whose
        // observer shows the view. onEventReceived repeats the same arguments.
        electricVehicleViewModel.getNearbyStations(
                "50",
                "10",
                "0.00",
                "0.00"
        );
        Activity activity = getActivity();
        if (activity != null) {
            View findViewById = activity.findViewById(R.id.txtAutoComplete);
            checks.Preconditions.checkNotNullExpressionValue(findViewById, "activity.findViewById(R.id.txtAutoComplete)");
            DelayAutoCompleteTextView txtAutoComplete = (DelayAutoCompleteTextView) findViewById;
        }

        // edtSearch and iconViewType are used without a null check, so the layout must contain
        // both; iconSearch is optional.
        SCMEditText edtSearch = (SCMEditText) findCachedView(R.id.edtSearch);
        edtSearch.setHint(StringResolver.resolve(R.string.ML_EV_Placeholder_SearchTxt));

        IconTextView  iconViewType = (IconTextView) findCachedView(R.id.iconViewType);
        iconViewType.setOnClickListener(new app.dashboard2.ClickDispatcher(this, 18));
        IconTextView  iconSearch = (IconTextView) findCachedView(R.id.iconSearch);
        if (iconSearch != null) {
            iconSearch.setOnClickListener(new ClickDispatcher(this, 23));
        }
    }

    /**
     * Hides fragment, if given, and shows targetFragment in one transaction that is committed on
     * its own. A null fragment means there is nothing to hide, as when a child is shown before the
     * other has been added.
     */
    public final void switchFragments(Fragment fragment, Fragment targetFragment) {
        FragmentManager fragmentManager;
        if (fragment != null) {
            fragmentManager = getChildFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.hide(fragment);
            transaction.show(targetFragment);
            transaction.commit();
        } else {
            fragmentManager = getChildFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.show(targetFragment);
            transaction.commit();
        }
    }

    /**
     * Only "GET_ELECTRIC_VEHICLE" reloads the stations; any other event is ignored.
     * EvFetchCallback replays a failed request's tag here.
     */
    public final void onEventReceived(String event) {
        if (checks.Preconditions.areEqual(event, "GET_ELECTRIC_VEHICLE")) {
            dismissKeyboard();
            ElectricVehicleViewModel electricVehicleViewModel = viewModel;
            if (electricVehicleViewModel == null) {
                checks.Preconditions.throwUninitializedPropertyAccessException("viewModel");
                electricVehicleViewModel = null;
            }
            electricVehicleViewModel.getNearbyStations(
                    "50",
                    "10",
                    "0.00",
                    "0.00"
            );
        }
    }

    /**
     * Example: viewType 1 gives case 0, so the map child is looked up by tag and the list child,
     * if present, is hidden. A missing child is created with stations in its arguments, added
     * under its tag, then shown. An existing child is shown and, if it is an ItemsCallback, given
     * the current stations. Any viewType other than 1 or 2 does nothing.
     */
    public final void showStationView() {
        Fragment fragment = null;
        Fragment fragmentNew = null;
        switch (viewType - 1) {
            case 0: {
                fragment = getChildFragmentManager().findFragmentByTag("ChargingStationListFragment");
                fragmentNew = getChildFragmentManager().findFragmentByTag("ChargingStationMapFragment");
                if (fragmentNew == null) {
                    Fragment fragmentAdd = new ChargingStationMapFragment();
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("com.pelnelio.scm.STATIONS_DATA", stations);
                    fragmentAdd.setArguments(bundle);
                    FragmentManager fragmentManager = getChildFragmentManager();
                    checks.Preconditions.checkNotNullExpressionValue(fragmentManager, "childFragmentManager");
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.add(R.id.fragmentContainer, fragmentAdd, "ChargingStationMapFragment");
                    // AppUtils.hasNoFragments on the child manager decides whether this add goes
                    // on the back stack.
                    if (!AppUtils.hasNoFragments(fragmentManager, "fragmentManager.fragments")) {
                        fragmentTransaction.addToBackStack("ChargingStationMapFragment");
                    }
                    fragmentTransaction.commit();

                    // The new child is added in one transaction and shown in a second; fragment,
                    // the other child, may be null.
                    switchFragments(fragment, fragmentAdd);
                } else {
                    switchFragments(fragment, fragmentNew);
                    if (fragmentNew instanceof ItemsCallback) {
                        ((ItemsCallback) fragmentNew).onItemsReady(stations);
                    }
                }
                return;
            }
            case 1: {
                fragmentNew = getChildFragmentManager().findFragmentByTag("ChargingStationListFragment");
                fragment = getChildFragmentManager().findFragmentByTag("ChargingStationMapFragment");
                if (fragmentNew == null) {
                    Fragment fragmentAdd = new ChargingStationListFragment();
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("com.pelnelio.scm.STATIONS_DATA", stations);
                    fragmentAdd.setArguments(bundle);
                    FragmentManager fragmentManager = getChildFragmentManager();
                    checks.Preconditions.checkNotNullExpressionValue(fragmentManager, "childFragmentManager");
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.add(R.id.fragmentContainer, fragmentAdd, "ChargingStationListFragment");
                    if (!AppUtils.hasNoFragments(fragmentManager, "fragmentManager.fragments")) {
                        fragmentTransaction.addToBackStack("ChargingStationListFragment");
                    }
                    fragmentTransaction.commit();

                    switchFragments(fragment, fragmentAdd);
                } else {
                    switchFragments(fragment, fragmentNew);
                    if (fragmentNew instanceof ItemsCallback) {
                        ((ItemsCallback) fragmentNew).onItemsReady(stations);
                    }
                }
                return;
            }
        }
    }

    /**
     * Returns the cached view, or looks it up in the current root and caches it. Misses are not
     * cached, so an absent view is looked up again on the next call. With no root view, it returns
     * null.
     */
    public View findCachedView(int i10) {
        Map<Integer, View> map = this.viewCache;
        Integer valueOf = i10;
        View findViewById = map.get(valueOf);
        if (findViewById == null) {
            View view = getView();
            if (view == null) {
                findViewById = null;
            } else {
                findViewById = view.findViewById(i10);

                if (findViewById != null) {
                    map.put(valueOf, findViewById);
                } else {
                    findViewById = null;
                }
            }
        }
        return findViewById;
    }
}

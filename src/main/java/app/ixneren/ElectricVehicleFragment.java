/*
 * Lists electric vehicles and reacts to the view model's results. initViewModel must assign
 * viewModel before setObservers and onViewCreated, which both use it. onViewCreated labels the
 * screen, wires the buttons and RecyclerView, and requests vehicle "1". The list observer
 * (EvDataObserver type 0) stores the result in vehicles and calls setupAdapter, which rebuilds the
 * adapter from that list. Tapping a row opens the detail module with the vehicle in a bundle, and
 * handleApiResult repeats a request by its API name.
 */
package app.ixneren;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sus.scm_cosd.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import ui.adapter.delegate.DelegateManager;
import ui.adapter.delegate.MultiTypeAdapter;
import app.billing.ui.AppUtils2;
import app.charging.ui.EvVehicleAdapter;
import widget.ClickDispatcher;
import app.common.CommonHelper;
import app.common.ModuleIcons;
import app.common.ViewUtilsKt;
import app.quatazo.ElectricVehicleViewModel;
import app.ev.filterdialog.SearchItem;
import strings.StringResolver;
import app.model4.EvChargeDetail;
import app.model4.EvChargeInfo;
import app.ui.BaseFragment;
import app.ui.ToolbarBuilder;
import app.ui.decoration.SpacingItemDecoration;
import app.util.AppUtility;
import app.viewmodel.BaseViewModel;

public final class ElectricVehicleFragment extends BaseFragment {
    /**
     * Null until the list observer assigns it. setupAdapter treats null as an empty list.
     */
    public ArrayList<EvChargeInfo> vehicles;
    public ArrayList<EvChargeDetail> summaries;

    public ArrayList<SearchItem> vehicleItems;
    /**
     * refreshVehicles clears it before requesting all vehicles.
     */
    public ArrayList<SearchItem> filteredItems;

    public ElectricVehicleViewModel viewModel;
    public Map<Integer, View> viewCache;


    public static final int INITIAL_VALUE = 0;
    public static final int defaultFilter = INITIAL_VALUE;
    /**
     * Starts empty and is sent as the vehicle id when handleApiResult repeats an
     * ADD_UPDATE_ELECTRIC_VEHICLE request.
     */
    public String lastVehicleId = "";

    /**
     * Every adapter that setupAdapter builds shares this one listener, so row taps keep working
     * after the adapter is replaced.
     */
    public final EvVehicleAdapter.VehicleClickListener vehicleClickListener = new EvVehicleAdapter.VehicleClickListener() {
        @Override
        public void onVehicleClick(EvChargeInfo vehicle, int position) {
            AppUtility route = AppUtility.INSTANCE;
            Context context = getContext();
            // Throws if the fragment is no longer attached to a context when a row is tapped.
            Objects.requireNonNull(context);
            Bundle bundle = new Bundle();
            // The key must match the one ElectricVehicleDetailFragment reads in onViewCreated, or
            // the detail screen gets no vehicle.
            bundle.putParcelable("com.pelnelio.scm.ELECTRIC_VEHICLE", vehicle);
            route.openModule(context, "ELECTRIC_VEHICLE_DETAIL", bundle);
        }
    };

    public ElectricVehicleFragment() {
        // The view cache and both search lists exist from construction, so clearViews and
        // refreshVehicles never meet a null collection.
        this.viewCache = new LinkedHashMap();
        vehicleItems = new ArrayList();
        filteredItems = new ArrayList();
    }

    @Override
    public ToolbarBuilder getToolbarConfig() {
        ToolbarBuilder toolbarBuilder =
                BaseFragment.buildToolbarPage(this, ModuleIcons.instance.getModuleTitle("ELECTRIC_VEHICLE"), null, null, false, 14, null);
        // Removes the toolbar's top margin on this screen.
        toolbarBuilder.topMargin = 0.0f;
        return toolbarBuilder;
    }

    /**
     * Uses viewModel, which is only assigned in initViewModel. So initViewModel must run first, or
     * this throws NullPointerException.
     */
    @Override
    public void setObservers() {
        // EvDataObserver type 0 treats each value as the vehicle list.
        viewModel.vehicleListLiveData.observe(this, new EvDataObserver(this, 0));

        viewModel.vehicleMasterLiveData.observe(this, new DispatchingObserver(this, 1));

        viewModel.addUpdateLiveData.observe(this, new ResultObserver(this, 1));


        // events is read through the BaseViewModel type. EvDataObserver type 1 treats each value
        // as a ResultEvent and shows the error display.
        BaseViewModel baseViewModel = this.viewModel;
        baseViewModel.events.observe(this, new EvDataObserver(this, 1));
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for request code 1003 switches to the list layout and shows the
        // toolbar. The list data is not reloaded here.
        if (resultCode == Activity.RESULT_OK && requestCode == 1003) {
            ConstraintLayout vehiclesLayout = (ConstraintLayout) findViewByIdCached(R.id.clElectricVehicles);
            if (vehiclesLayout != null) {
                ViewUtilsKt.showView(vehiclesLayout);
            }
            View noVehiclesView = findViewByIdCached(R.id.clNoElectricVehicles);
            if (noVehiclesView != null) {
                ViewUtilsKt.hideView(noVehiclesView);
            }
            this.showPageToolbar();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_electric_vehicle, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViews();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showProgress();
        // Requests vehicle "1" as soon as the view exists.
        viewModel.getVehicle("1");
        // Views come through the cache, so the repeated lookups of the same ids below reuse the
        // stored views.
        TextView iconTextView = (TextView) findViewByIdCached(R.id.icIcon);
        if (iconTextView != null) {
            iconTextView.setText(getString(R.string.scm_ev));
        }
        TextView textView = (TextView) findViewByIdCached(R.id.tvTitle);
        if (textView != null) {
            String upperCase =
                    StringResolver.getLabel(R.string.ML_ELECTRIC_VEHICLE_Title_ElectricVehicle).toUpperCase();
            textView.setText(upperCase);
        }
        TextView textView2 = (TextView) findViewByIdCached(R.id.tvTitleDesc);
        if (textView2 != null) {
            textView2.setText(StringResolver.getLabel(R.string.ml_ev_text));
        }
        Button button = (Button) findViewByIdCached(R.id.btnEnrollEv);
        if (button != null) {
            button.setText(getLocalizedString(R.string.ML_CommonAdd));
        }
        Button button2 = (Button) findViewByIdCached(R.id.btnEnrollEv);
        if (button2 != null) {
            button2.setOnClickListener(new ClickDispatcher(this, 24));
        }

        Button button3 = (Button) findViewByIdCached(R.id.btnAddEV);
        if (button3 != null) {
            button3.setOnClickListener(new app.mfa.ClickDispatcher(this, 19));
        }

        Button button4 = (Button) findViewByIdCached(R.id.btnViewChargingStations);
        if (button4 != null) {
            // EvActionClickListener type 0 opens the charging station screen.
            button4.setOnClickListener(new EvActionClickListener(this, 0));
        }

        RecyclerView layoutRecyclerView = (RecyclerView) findViewByIdCached(R.id.rcvElectricVehicle);
        if (layoutRecyclerView != null) {
            layoutRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        }
        RecyclerView animatorRecyclerView = (RecyclerView) findViewByIdCached(R.id.rcvElectricVehicle);
        if (animatorRecyclerView != null) {
            AppUtils2.setDefaultItemAnimator(animatorRecyclerView);
        }
        RecyclerView decorationRecyclerView = (RecyclerView) findViewByIdCached(R.id.rcvElectricVehicle);
        if (decorationRecyclerView != null) {
            // Spaces the rows using the 24dp margin dimension.
            decorationRecyclerView.addItemDecoration(new SpacingItemDecoration(
                    (int) AppUtils2.getDimensionPixels(R.dimen.margin_24dp), 0, 2));
        }
        // Runs before any data arrives, so the list starts with an empty adapter while vehicles is
        // still null.
        setupAdapter();
    }

    @Override
    public void initViewModel() {
        // A ViewModelProvider scoped to this fragment returns the same view model instance for as
        // long as the fragment's store lives.
        ViewModel model = new ViewModelProvider(this).get(ElectricVehicleViewModel.class);
        viewModel = (ElectricVehicleViewModel) model;
    }


    /**
     * Shows progress, drops the filtered items and asks for all vehicles.
     */
    public final void refreshVehicles() {
        showProgress();
        filteredItems.clear();
        viewModel.getAllVehicles("1");
    }

    /**
     * Repeats the request named by apiName, each after showing progress: GET_ELECTRIC_VEHICLE,
     * ADD_UPDATE_ELECTRIC_VEHICLE with lastVehicleId, or GET_ALL_ELECTRIC_VEHICLE. Each branch
     * needs both its hash check and an equals match, so null or any other name does nothing.
     */
    public final void handleApiResult(String apiName) {
        if (apiName != null) {
            int hashCode = apiName.hashCode();
            if (hashCode != 505493073) {
                if (hashCode != 681642210) {
                    if (hashCode == 1549884371 && apiName.equals("GET_ELECTRIC_VEHICLE")) {
                        showProgress();
                        viewModel.getVehicle("1");
                    }
                } else if (apiName.equals("ADD_UPDATE_ELECTRIC_VEHICLE")) {
                    showProgress();
                    viewModel.addOrUpdateVehicle("1", this.lastVehicleId);
                }
            } else if (apiName.equals("GET_ALL_ELECTRIC_VEHICLE")) {
                showProgress();
                viewModel.getAllVehicles("1");
            }
        }
    }

    /**
     * Acts only when the EV.AddEVButton.EditOnly feature is off, and then hides both add buttons.
     * When the feature is on, visibility set elsewhere stays as it is. EvDataObserver calls this
     * last on every value, so it overrides the visibility set there.
     */
    public final void updateAddButtonVisibility() {
        CommonHelper.Companion commonHelper = CommonHelper.helper;
        if (!commonHelper.isFeatureEnabled("EV.AddEVButton.EditOnly")) {
            Button button = (Button) findViewByIdCached(R.id.btnEnrollEv);
            ViewUtilsKt.hideView(button);
            Button button2 = (Button) findViewByIdCached(R.id.btnAddEV);
            ViewUtilsKt.hideView(button2);
        }
    }


    public final void setupAdapter() {
        // Wraps each vehicle in a VehicleModuleData item and keeps the list order.
        final ArrayList arrayList = new ArrayList();
        ArrayList<EvChargeInfo> vehicleList = this.vehicles;
        if (vehicleList != null) {
            for (EvChargeInfo vehicle : vehicleList) {
                arrayList.add(new EvVehicleAdapter.VehicleModule.VehicleModuleData(vehicle));
            }
        }
        // Each call builds a new adapter, registers the vehicle delegate under view type 1 and
        // attaches the shared click listener.
        RecyclerView recyclerView = (RecyclerView) findViewByIdCached(R.id.rcvElectricVehicle);
        if (recyclerView != null) {
            DelegateManager delegateManager = new DelegateManager();
            EvVehicleAdapter.VehicleClickListener listener = this.vehicleClickListener;
            delegateManager.addDelegate(1, new EvVehicleAdapter(listener));
            recyclerView.setAdapter(new MultiTypeAdapter(arrayList, delegateManager));
        }
    }

    @Override
    public void clearViews() {
        // onDestroyView calls this so cached views of the old layout are not reused.
        this.viewCache.clear();
    }

    /**
     * Returns the cached view, or searches the current root view and caches only a non-null
     * result. It returns null when there is no view.
     */
    public View findViewByIdCached(int id) {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(id);
        if (view == null) {
            View rootView = getView();
            view = rootView != null ? rootView.findViewById(id) : null;
            if (view != null) {
                map.put(id, view);
            }
        }
        return view;
    }

}

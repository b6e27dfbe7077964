/*
 * Shows the smart-home screen. It inflates the layout, shows or hides the add-device buttons by a
 * feature flag, fills in the labels and asks the view model for devices while a loader shows.
 * Results arrive through the LiveData observers set in setObservers, and retries come back through
 * onDeviceEvent. Views are found through a per-fragment cache that onDestroyView clears. Choosing
 * a device or a thermostat type sends a Bundle to the activity's interaction listener.
 */
package app.thermostat2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import analytics.AnalyticsTracker;
import app.chooser.BankOption;
import app.clicks.ClickHandler;
import app.common.CommonHelper;
import app.common.ModuleIcons;
import app.common.ViewUtilsKt;
import app.device.Device;
import app.device.DeviceConfig;
import app.device.DeviceList;
import app.efficiency2.CallbackDispatcher;
import app.ixneren.DispatchingObserver;
import app.ixneren.ResultObserver;
import app.loginhelp.ClickDispatcher;
import smart.devices.ThermostatAdapter;
import thermostat2.ThermostatViewModel;
import app.ui.BaseFragment;
import app.ui.ToolbarBuilder;

import com.google.gson.Gson;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.sus.scm_cosd.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Screen listing smart-home devices; the view model is created in initViewModel and its LiveData is
 * observed in setObservers, so initViewModel must run first or nothing is observed or loaded.
 */
public final class SmartHomeFragment extends BaseFragment {
    public DeviceList deviceList;

    /**
     * Builds the Bundle for the ADD_THERMOSTAT_DEVICE interaction: the selected thermostat as a
     * Parcelable, plus deviceDetail and the chosen device as JSON strings. Nothing happens when
     * the fragment has no interaction listener.
     */
    public final ThermostatAdapter.ThermostatSelectListener addDeviceListener = new ThermostatAdapter.ThermostatSelectListener() {
        @Override
        public void onItemSelected(Device activData, int positionData) {
            AnalyticsTracker listener = SmartHomeFragment.this.getFragmentCommListener();
            if (listener != null) {
                BankOption selectedThermostat = deviceDetail.selectedThermostat;
                // Throws NullPointerException when deviceDetail has no selected thermostat, before
                // any Bundle is built.
                Objects.requireNonNull(selectedThermostat);
                final DeviceConfig dataModel = deviceDetail;
                Bundle bundle = new Bundle();
                bundle.putParcelable("SELECTED_THERMOSTATE_KEY", selectedThermostat);
                String detailJson = "";
                // A null config or a Gson failure leaves the string empty, and the key is still
                // put.
                if (dataModel != null) {
                    try {
                        detailJson = new Gson().toJson(dataModel);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                bundle.putString("DEVICE_DETAIL_KEY", detailJson);

                String device = "";
                try {
                    device = new Gson().toJson(activData);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                bundle.putString("DEVICE_DETAIL_HONEYWELL", device);
                listener.onFragmentInteraction("ADD_THERMOSTAT_DEVICE", bundle);
            }
        }
    };

    /**
     * Devices offered in the type dialog; showDeviceSelectionDialog resets their isSelected flags
     * before each showing.
     */
    public ArrayList<Device> selectableDevices = new ArrayList<>();

    public DeviceConfig deviceDetail = new DeviceConfig();
    public ArrayList<Device> devices = new ArrayList<>();
    /**
     * Null until initViewModel runs; every use checks for null, so calls made before then do
     * nothing.
     */
    public ThermostatViewModel viewModel;

    @Override
    public void setObservers() {
        // Each observer is registered only when the view model and its LiveData exist; a null view
        // model here means initViewModel has not run and no updates arrive.
        ThermostatViewModel model = this.viewModel;
        LiveData data;
        if (model != null && (data = model.devicesLive) != null) {
            // Observers are bound to the fragment's own lifecycle, so they stop when the fragment
            // is destroyed rather than when its view is.
            data.observe(this, new CallbackDispatcher(this, 18));
        }

        model = this.viewModel;
        if (model != null && (data = model.thermostatStateLive) != null) {
            data.observe(this, new DispatchingObserver(this, 21));
        }

        model = this.viewModel;
        if (model != null && (data = model.events) != null) {
            data.observe(this, new ResultObserver(this, 20));
        }

    }

    @Override
    public ToolbarBuilder getToolbarConfig() {
        // The toolbar title comes from the module title for SMART_HOME.
        return buildToolbarPage(this, ModuleIcons.instance.getModuleTitle("SMART_HOME"), null, null, false, 14, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        return inflater.inflate(R.layout.smart_home_fragment, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the cache after the view is destroyed stops findViewCached from returning views
        // of the old hierarchy once the view is recreated.
        clearViews();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With the flag on, both add buttons are shown, otherwise both are hidden; the rest of the
        // setup runs either way.
        if (CommonHelper.helper.isFeatureEnabled("Smarthome.AddDeviceButton.EditOnly")) {

            SCMButton enrollButton = (SCMButton) findViewCached(R.id.btnEnroll);
            ViewUtilsKt.showView(enrollButton);
            SCMButton addSmartButton = (SCMButton) findViewCached(R.id.btnAddSmart);
            ViewUtilsKt.showView(addSmartButton);
        } else {
            SCMButton enrollButton = (SCMButton) findViewCached(R.id.btnEnroll);
            ViewUtilsKt.hideView(enrollButton);
            SCMButton addSmartButton = (SCMButton) findViewCached(R.id.btnAddSmart);
            ViewUtilsKt.hideView(addSmartButton);
        }

        TextView iconView = (IconTextView) findViewCached(R.id.icIcon);
        if (iconView != null) {
            iconView.setText(this.getString(R.string.scm_thermostat));
        }

        TextView titleView = (SCMTextView) findViewCached(R.id.tvTitle);
        if (titleView != null) {
            titleView.setText(this.getString(R.string.add_thermostat));
        }

        TextView descriptionView = (SCMTextView) findViewCached(R.id.tvTitleDesc);
        if (descriptionView != null) {
            descriptionView.setText(this.getLabelText(R.string.ML_No_Device_Add));
        }

        Button button = (SCMButton) findViewCached(R.id.btnEnroll);
        if (button != null) {
            button.setText(this.getLabelText(R.string.ML_AddDevice));
        }

        button = (SCMButton) findViewCached(R.id.btnAddSmart);
        if (button != null) {
            button.setText(this.getLabelText(R.string.ml_add_new_device));
        }

        // The empty-state item starts visible while devices load.
        View noThermostatItem = findViewCached(R.id.clNoThermostatItem);
        if (noThermostatItem != null) {
            ViewUtilsKt.showView(noThermostatItem);
        }

        button = (SCMButton) findViewCached(R.id.btnEnroll);
        if (button != null) {
            // Both buttons get click listeners even when the flag has hidden them.
            button.setOnClickListener(new ClickDispatcher(this, 19));
        }

        button = (SCMButton) findViewCached(R.id.btnAddSmart);
        if (button != null) {
            button.setOnClickListener(new ClickHandler(this, 14));
        }

        ((FrameLayout) findViewCached(R.id.addNew)).setVisibility(View.VISIBLE);
        // The loader is shown before the fetch; the result comes back through the devicesLive
        // observer, not as a return value.
        this.showLoader();
        ThermostatViewModel model = this.viewModel;
        if (model != null) {
            model.fetchDevices();
        }

    }

    @Override
    public void initViewModel() {
        // The provider is scoped to this fragment, so the same view model comes back after a
        // configuration change while the fragment lives.
        this.viewModel = new ViewModelProvider(this).get(ThermostatViewModel.class);
    }

    /**
     * Only two event names do anything: GET_DEVICES fetches the device list again and
     * GET_THERMOSTATE_IN_DB rechecks the thermostat with the argument "1". Any other name, null
     * included, is ignored.
     */
    public final void onDeviceEvent(String eventType) {
        if (Objects.equals(eventType, "GET_DEVICES")) {
            this.showLoader();
            ThermostatViewModel model = this.viewModel;
            if (model != null) {
                model.fetchDevices();
            }
        } else if (Objects.equals(eventType, "GET_THERMOSTATE_IN_DB")) {
            this.showLoader();
            ThermostatViewModel model = this.viewModel;
            if (model != null) {
                model.checkThermostatInDb("1");
            }
        }

    }

    public final void showDeviceSelectionDialog() {
        ArrayList<Device> selectable = this.selectableDevices;
        if (selectable != null) {

            // Clearing every isSelected flag makes the dialog open with no device chosen.
            for (Device device : selectable) {
                device.isSelected = false;
            }

            DialogFragment dialog = new DeviceTypeDialogFragment(this.selectableDevices, new ThermostatDataCallback() {
                @Override
                public void accept(Device value) {
                    BaseFragment fragment = SmartHomeFragment.this;
                    // The chosen device is sent as its toString() text under
                    // SELECTED_THERMOSTATE_KEY.
                    String selected = value.toString();
                    AnalyticsTracker listener = fragment.getFragmentCommListener();
                    if (listener != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("SELECTED_THERMOSTATE_KEY", selected);
                        listener.onFragmentInteraction("SELECT_THERMOSTAT", bundle);
                    }
                }
            });

            FragmentActivity activity = getActivity();
            // Throws when the fragment is not attached to an activity.
            Objects.requireNonNull(activity);
            dialog.show(activity.getSupportFragmentManager(), "ItemSelectionDialog");
        }

    }

    @Override
    public void clearViews() {
        this.viewCache.clear();
    }

    // Looks views up by id and caches them until the view is destroyed.
    public View findViewCached(int resId) {
        // Example: the first call for btnEnroll searches the view tree and stores the result, and
        // later calls return the stored view. A lookup that finds nothing is not stored, so the
        // next call searches again.
        Map<Integer, View> cache = viewCache;
        View view;
        if (cache.get(resId) == null) {
            view = getView();
            // Before onCreateView or after the view is destroyed there is no root view, so null is
            // returned and nothing is cached.
            if (view == null) {
                return null;
            }

            view = view.findViewById(resId);
            if (view == null) {
                return null;
            }

            cache.put(resId, view);
        } else {
            view = cache.get(resId);
        }

        return view;
    }

    public static final int defaultPosition = 0;

    /**
     * Keyed by view resource id and emptied by clearViews.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
}

/*
 * Hosts the electric vehicle screens in one container and picks between them by module id.
 * onCreate takes the id from the intent extras, defaulting to ELECTRIC_VEHICLE, and on a fresh
 * start calls openModule. For four ids, openModule adds the matching fragment on top of the
 * container's current contents, with the extras as its arguments. Any other id goes to
 * Navigator.moduleRouter. The toolbar shows the electric vehicle title taken from string
 * resources.
 */
package com.pelnelio.scm.module.electric_vehicle.view;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.sus.scm_cosd.R;

import app.ui.BaseActivity;
import app.ui.ToolbarBuilder;

import analytics.AnalyticsTracker;

import java.util.LinkedHashMap;

import app.ixneren.ChargingStationContainerFragment;
import app.ixneren.ChargingStationDetailFragment;
import app.ixneren.ElectricVehicleDetailFragment;
import app.ixneren.EvAndChargingFragment;

import app.billing.ui.AppUtils;

import strings.StringResolver;

import navigation.Navigator;

public final class EVActivity extends BaseActivity implements AnalyticsTracker {
    /**
     * Start screen used when the extras carry no module id; onCreate replaces it with the resolved
     * id.
     */
    public String defaultModuleId = "ELECTRIC_VEHICLE";

    public EVActivity() {
        super();
        new LinkedHashMap<>();
    }

    @Override
    public void openModule(String moduleId, Bundle bundle) {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // A switch on a String throws NullPointerException for a null id, so moduleId must be
        // non-null; on launch, the getString default in onCreate keeps it non-null. Each case adds
        // instead of replacing, so earlier fragments stay underneath. Each case also returns after
        // its commit, so it never reaches the router below.
        switch (moduleId) {
            case "ELECTRIC_VEHICLE_DETAIL": {
                Fragment fragment = new ElectricVehicleDetailFragment();
                if (bundle != null) {
                    fragment.setArguments(bundle);
                }
                FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                transaction.add(R.id.fragmentContainer, fragment, "EVDetailFragment");
                // The add goes on the back stack only when AppUtils.hasNoFragments returns false.
                // Every case repeats this check, using the same tag it added the fragment with.
                if (!AppUtils.hasNoFragments(supportFragmentManager, "fragmentManager.fragments")) {
                    transaction.addToBackStack("EVDetailFragment");
                }
                transaction.commit();
                return;
            }
            case "EV_CHARGING_STATION": {
                Fragment fragment = new ChargingStationContainerFragment();
                // Unlike the detail case, the bundle is passed even when it is null, which leaves
                // the fragment with no arguments.
                fragment.setArguments(bundle);
                FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                transaction.add(R.id.fragmentContainer, fragment, "EVChargingStationsFragment");
                if (!AppUtils.hasNoFragments(supportFragmentManager, "fragmentManager.fragments")) {
                    transaction.addToBackStack("EVChargingStationsFragment");
                }
                transaction.commit();
                return;
            }
            case "EV_CHARGING_STATION_DETAIL": {
                Fragment fragment = new ChargingStationDetailFragment();
                fragment.setArguments(bundle);
                FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                transaction.add(R.id.fragmentContainer, fragment, "ChargingStationDetailFragment");
                if (!AppUtils.hasNoFragments(supportFragmentManager, "fragmentManager.fragments")) {
                    transaction.addToBackStack("ChargingStationDetailFragment");
                }
                transaction.commit();
                return;
            }
            case "ELECTRIC_VEHICLE": {
                Fragment fragment = new EvAndChargingFragment();
                // Copying into a fresh Bundle gives the fragment a non-null arguments bundle even
                // when the caller passed null, and the fragment holds its own Bundle rather than
                // the caller's.
                Bundle arguments = new Bundle();
                if (bundle != null) {
                    arguments.putAll(bundle);
                }
                fragment.setArguments(arguments);
                FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                transaction.add(R.id.fragmentContainer, fragment, "EVFragment");
                if (!AppUtils.hasNoFragments(supportFragmentManager, "fragmentManager.fragments")) {
                    transaction.addToBackStack("EVFragment");
                }
                transaction.commit();
                return;
            }
            default:
                break;
        }
        // Modules not hosted here are handed to the shared router
        Navigator.moduleRouter.route(this, moduleId, bundle);
    }

    @Override
    public ToolbarBuilder getToolbarConfig() {
        ToolbarBuilder createToolbarBuilder = createToolbarBuilder(StringResolver.resolve(R.string.ML_DASHBOARD_Lbl_ElectricVehicle));
        createToolbarBuilder.topMargin = 0.0f;
        return createToolbarBuilder;
    }

    @Override
    public void initViewModel() {
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_base);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String string = extras.getString("com.pelnelio.scm.KEY_MODULE_ID", this.defaultModuleId);
            this.defaultModuleId = string;
        }
        String moduleId = this.defaultModuleId;
        Intent intent = getIntent();
        // Only a fresh start opens a module. On recreation the FragmentManager restores the
        // stacked fragments, and calling openModule again would add duplicates on top.
        if (bundle == null) {
            openModule(moduleId, intent == null ? null : intent.getExtras());
        }
    }

    @Override
    public void setObservers() {
    }
}

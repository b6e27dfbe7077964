/*
 * Shows a charging station detail fragment. onCreate resolves a module id from the intent extras,
 * defaulting to EV_CHARGING_STATION_DETAIL, and on a fresh start calls openModule with the extras,
 * which become the fragment's arguments.
 */
package com.pelnelio.scm.module.electric_vehicle.view;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.sus.scm_cosd.R;

import app.ui.BaseActivity;

import analytics.AnalyticsTracker;

import java.util.LinkedHashMap;

import app.ixneren.ChargingStationDetailFragment;

import app.billing.ui.AppUtils;

public final class ChargingStationDetailActivity extends BaseActivity implements AnalyticsTracker {
    /**
     * onCreate overwrites this from the extras, but openModule never reads the id it is given, so
     * this value does not change which fragment appears.
     */
    public String defaultModuleId = "EV_CHARGING_STATION_DETAIL";

    public ChargingStationDetailActivity() {
        super();
        new LinkedHashMap<>();
    }

    @Override
    public void openModule(String moduleId, Bundle bundle) {
        // Every call adds a new fragment on top of what the container already holds instead of
        // replacing it. The transaction joins the back stack only when AppUtils.hasNoFragments
        // returns false, so only in that case does Back remove this fragment.
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        Fragment fragment = new ChargingStationDetailFragment();
        fragment.setArguments(bundle);
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        transaction.add(R.id.fragmentContainer, fragment, "ChargingStationDetailFragment");
        if (!AppUtils.hasNoFragments(supportFragmentManager, "fragmentManager.fragments")) {
            transaction.addToBackStack("ChargingStationDetailFragment");
        }
        transaction.commit();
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
        // Recreation restores the added fragment, so calling openModule again would stack a second
        // detail fragment over it.
        if (bundle == null) {
            openModule(moduleId, intent == null ? null : intent.getExtras());
        }
    }

    @Override
    public void setObservers() {
    }
}

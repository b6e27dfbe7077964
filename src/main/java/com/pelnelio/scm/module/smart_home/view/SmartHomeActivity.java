/*
 * Hosts the smart-home and thermostat screens. onCreate reads a module id from the launching
 * intent and, only when one is present and the activity is not being recreated, passes it with the
 * intent's extras to openModule. openModule swaps the matching fragment into
 * R.id.fragmentContainer. There is no fallback id, so a launch without KEY_MODULE_ID leaves the
 * container empty.
 */
package com.pelnelio.scm.module.smart_home.view;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import com.sus.scm_cosd.R;

import app.ui.BaseActivity;

import analytics.AnalyticsTracker;
import app.billing.ui.AppUtils;
import app.profile2.FragmentTransactionHelper;
import checks.Preconditions;

import app.thermostat2.AddThermostatFragment;
import app.thermostat2.SmartHomeFragment;
import app.thermostat2.ThermostatSelectionFragment;

import java.util.LinkedHashMap;

public final class SmartHomeActivity extends BaseActivity implements AnalyticsTracker {

    public SmartHomeActivity() {
        new LinkedHashMap();
    }

    @Override
    public void initViewModel() {
    }

    @Override
    public void openModule(String moduleId, Bundle bundle) {
        Preconditions.checkNotNullParameter(moduleId, "moduleId");
        // Dispatch goes first on the string's hash and then confirms with equals; a different
        // string that shares a case's hash fails the equals check and returns with nothing shown,
        // as does any unmatched id through default.
        switch (moduleId.hashCode()) {
            case -1291572811:
                if (moduleId.equals("SMART_HOME")) {
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    Preconditions.checkNotNullExpressionValue(fragmentManager, "supportFragmentManager");
                    SmartHomeFragment smartHomeFragment = new SmartHomeFragment();
                    // A null bundle leaves the fragment without arguments instead of setting null
                    // ones.
                    if (bundle != null) {
                        smartHomeFragment.setArguments(bundle);
                    }
                    SmartHomeFragment smartHomeFragment2 = smartHomeFragment;
                    FragmentTransaction commitTransaction = fragmentManager.beginTransaction();
                    commitTransaction.replace(R.id.fragmentContainer, smartHomeFragment2, "SmartHomeFragment");
                    // SMART_HOME leaves the commit and any back-stack entry to
                    // FragmentTransactionHelper, while the two thermostat screens push an entry
                    // themselves when fragments already exist.
                    FragmentTransactionHelper.commitTransaction(fragmentManager, "fragmentManager.fragments", commitTransaction);
                    return;
                }
                return;

            case 158320506:
                if (moduleId.equals("SELECT_THERMOSTAT")) {
                    FragmentManager fragmentManager2 = getSupportFragmentManager();
                    Preconditions.checkNotNullExpressionValue(fragmentManager2, "supportFragmentManager");
                    ThermostatSelectionFragment thermostatSelectionFragment = new ThermostatSelectionFragment();
                    if (bundle != null) {
                        thermostatSelectionFragment.setArguments(bundle);
                    }
                    ThermostatSelectionFragment thermostatSelectionFragment2 = thermostatSelectionFragment;
                    FragmentTransaction commitTransaction2 = fragmentManager2.beginTransaction();
                    commitTransaction2.replace(R.id.fragmentContainer, thermostatSelectionFragment2, "SelectThermostatFragment");
                    // The first fragment is not added to the back stack
                    if (!AppUtils.hasNoFragments(fragmentManager2, "fragmentManager.fragments")) {
                        commitTransaction2.addToBackStack("SelectThermostatFragment");
                    }
                    commitTransaction2.commit();
                    return;
                }
                return;
            case 659859200:
                if (moduleId.equals("ADD_THERMOSTAT_DEVICE")) {
                    FragmentManager fragmentManager3 = getSupportFragmentManager();
                    Preconditions.checkNotNullExpressionValue(fragmentManager3, "supportFragmentManager");
                    AddThermostatFragment addThermostatFragment = new AddThermostatFragment();
                    if (bundle != null) {
                        addThermostatFragment.setArguments(bundle);
                    }
                    AddThermostatFragment addThermostatFragment2 = addThermostatFragment;
                    FragmentTransaction commitTransaction3 = fragmentManager3.beginTransaction();
                    commitTransaction3.replace(R.id.fragmentContainer, addThermostatFragment2, "AddThermostatDeviceFragment");
                    // As for SELECT_THERMOSTAT, an entry is pushed only when the container already
                    // holds fragments, so Back returns to the earlier screen.
                    if (!AppUtils.hasNoFragments(fragmentManager3, "fragmentManager.fragments")) {
                        commitTransaction3.addToBackStack("AddThermostatDeviceFragment");
                    }
                    commitTransaction3.commit();
                    return;
                }
                return;

            default:
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // This layout replaces activity_base and must still contain R.id.fragmentContainer, or the
        // replace calls in openModule fail at commit.
        setContentView(R.layout.activity_smart_home);
        // The full extras, including this module id, become the fragment's arguments.
        String stringExtra = getIntent().getStringExtra("com.pelnelio.scm.KEY_MODULE_ID");
        // Both conditions must hold: a recreated activity relies on its restored fragment, and a
        // missing id opens nothing.
        if (stringExtra != null && bundle == null) {
            openModule(stringExtra, getIntent().getExtras());
        }
    }

    @Override
    public void setObservers() {
    }
}

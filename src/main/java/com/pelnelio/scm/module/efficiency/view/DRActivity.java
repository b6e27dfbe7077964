/*
 * Hosts the demand response screens. onCreate resolves the module id from the intent extras,
 * defaulting to "DEMAND_RESPONSE_PRELOGIN", and on a fresh start calls openModule with those
 * extras. openModule shows the list fragment or the detail fragment for two recognised ids. Every
 * other id goes to Navigator, so the same entry point can lead away from this activity.
 */
package com.pelnelio.scm.module.efficiency.view;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.sus.scm_cosd.R;

import app.ui.BaseActivity;
import app.ui.ToolbarBuilder;
import app.efficiency2.DemandResponseDetailFragment;
import app.efficiency2.DemandResponseFragment;
import analytics.AnalyticsTracker;
import strings.StringResolver;
import navigation.Navigator;

public final class DRActivity extends BaseActivity implements AnalyticsTracker {
    public String moduleId = "DEMAND_RESPONSE_PRELOGIN";

    @Override
    public void openModule(String moduleId, Bundle bundle) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (moduleId.equals("DEMAND_RESPONSE_PRELOGIN")) {
            DemandResponseFragment _fragment = new DemandResponseFragment();
            if (bundle != null) {
                _fragment.setArguments(bundle);
            }
            FragmentTransaction tx = fragmentManager.beginTransaction();
            // replace removes whatever the container holds, so the list always stands alone. The
            // back-stack entry is made only when a fragment already exists, which keeps the first
            // screen off the stack.
            tx.replace(R.id.fragmentContainer, _fragment, "DemandResponseFragment");
            if (!fragmentManager.getFragments().isEmpty()) {
                tx.addToBackStack("DemandResponseFragment");
            }
            tx.commit();
        } else if (moduleId.equals("D R_DETAIL")) {
            DemandResponseDetailFragment _fragment = new DemandResponseDetailFragment();
            if (bundle != null) {
                _fragment.setArguments(bundle);
            }
            FragmentTransaction tx2 = fragmentManager.beginTransaction();
            // add keeps the list fragment underneath. Back then pops only this entry, and the list
            // shows again without being rebuilt.
            tx2.add(R.id.fragmentContainer, _fragment, "DemandResponseDetailsFragment");
            if (!fragmentManager.getFragments().isEmpty()) {
                tx2.addToBackStack("DemandResponseDetailsFragment");
            }
            tx2.commit();
        } else {
            Navigator.INSTANCE.navigate(this, moduleId, bundle);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_base);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            this.moduleId = extras.getString("com.pelnelio.scm.KEY_MODULE_ID", this.moduleId);
        }
        // Skipped on recreation, because the fragment manager restores the previous fragments
        // itself.
        if (bundle == null) {
            openModule(this.moduleId, getIntent() != null ? getIntent().getExtras() : null);
        }
    }

    @Override
    public void setObservers() {
    }

    @Override
    public void initViewModel() {
    }

    @Override
    public ToolbarBuilder getToolbarConfig() {
        return buildToolbar(StringResolver.getString(R.string.ML_DemandResponse));
    }
}

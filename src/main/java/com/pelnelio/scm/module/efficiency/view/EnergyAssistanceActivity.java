/*
 * Shows the energy assistance screen. onCreate always uses the field's default id rather than an
 * intent extra. On a fresh start it passes the intent extras to openModule, which replaces the
 * container's content with the assistance fragment.
 */
package com.pelnelio.scm.module.efficiency.view;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.sus.scm_cosd.R;

import app.ui.BaseActivity;
import app.efficiency2.EnergyAssistanceFragment;
import analytics.AnalyticsTracker;

public final class EnergyAssistanceActivity extends BaseActivity implements AnalyticsTracker {
    public String moduleId = "ENERGY_ASSISTANCE";

    @Override
    public void openModule(String moduleId, Bundle bundle) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Only this id has a branch; any other id does nothing, and there is no fallback to
        // Navigator.
        if (moduleId.equals("ENERGY_ASSISTANCE")) {
            EnergyAssistanceFragment _fragment = new EnergyAssistanceFragment();
            // The arguments are a new Bundle holding copies of the caller's entries, so the
            // fragment gets non-null arguments even when there are no extras.
            Bundle args = new Bundle();
            if (bundle != null) {
                args.putAll(bundle);
            }
            _fragment.setArguments(args);
            FragmentTransaction tx = fragmentManager.beginTransaction();
            tx.replace(R.id.fragmentContainer, _fragment, "EnergyAssistanceFragment");
            if (!fragmentManager.getFragments().isEmpty()) {
                tx.addToBackStack("EnergyAssistanceFragment");
            }
            tx.commit();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_base);
        // Skipped on recreation, when the fragment manager restores the fragment itself.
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
}

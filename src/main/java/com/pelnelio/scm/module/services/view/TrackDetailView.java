/*
 * Shows a single request-detail screen: on first creation only, onCreate calls openModule with the
 * fixed id TRACK_DETAIL and the launching intent's extras, which become the arguments of a
 * TrackRequestDetailFragment placed in R.id.fragmentContainer.
 */
package com.pelnelio.scm.module.services.view;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import com.sus.scm_cosd.R;

import app.ui.BaseActivity;

import app.tracking.TrackRequestDetailFragment;

import analytics.AnalyticsTracker;
import app.billing.ui.AppUtils;
import checks.Preconditions;

import java.util.LinkedHashMap;

public final class TrackDetailView extends BaseActivity implements AnalyticsTracker {

    public TrackDetailView() {
        new LinkedHashMap();
    }

    @Override
    public void initViewModel() {
    }

    @Override
    public void openModule(String moduleId, Bundle bundle) {
        Preconditions.checkNotNullParameter(moduleId, "moduleId");
        // Only TRACK_DETAIL is handled; any other id leaves the container unchanged.
        if (Preconditions.areEqual(moduleId, "TRACK_DETAIL")) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            Preconditions.checkNotNullExpressionValue(fragmentManager, "supportFragmentManager");
            TrackRequestDetailFragment trackDetailFragment = new TrackRequestDetailFragment();
            trackDetailFragment.setArguments(bundle);
            TrackRequestDetailFragment trackDetailFragment2 = trackDetailFragment;
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.fragmentContainer, trackDetailFragment2, "TrackRequestDetailFragment");
            // The first fragment is not added to the back stack
            if (!AppUtils.hasNoFragments(fragmentManager, "fragmentManager.fragments")) {
                transaction.addToBackStack("TrackRequestDetailFragment");
            }
            transaction.commit();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_base);
        Intent intent = getIntent();
        // This is skipped when restoring from saved state, because the fragment manager brings
        // back the existing fragment; a null intent gives the fragment null arguments.
        if (bundle == null) {
            openModule("TRACK_DETAIL", intent != null ? intent.getExtras() : null);
        }
    }

    @Override
    public void setObservers() {
    }
}

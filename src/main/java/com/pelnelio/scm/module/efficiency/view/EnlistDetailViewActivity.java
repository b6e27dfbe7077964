/*
 * Shows a single detail fragment: on a fresh start, onCreate asks openModule for ENLIST_DETAIL and
 * passes the launch intent's extras as the fragment's arguments.
 */
package com.pelnelio.scm.module.efficiency.view;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.sus.scm_cosd.R;

import app.ui.BaseActivity;

import analytics.AnalyticsTracker;

import java.util.LinkedHashMap;

import app.efficiency2.EnlistDetailFragment;

import app.billing.ui.AppUtils;

import checks.Preconditions;

public final class EnlistDetailViewActivity extends BaseActivity implements AnalyticsTracker {

    public EnlistDetailViewActivity() {
        super();
        new LinkedHashMap<>();
    }

    @Override
    public void openModule(String moduleId, Bundle bundle) {
        // Only ENLIST_DETAIL is handled, and any other id does nothing. replace clears the
        // container first. The transaction goes on the back stack only when
        // AppUtils.hasNoFragments returns false for this manager, so Back pops it only in that
        // case.
        if (Preconditions.areEqual(moduleId, "ENLIST_DETAIL")) {
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            Fragment fragment = new EnlistDetailFragment();
            fragment.setArguments(bundle);
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            transaction.replace(R.id.fragmentContainer, fragment, "EnlistDetailFragment");
            if (!AppUtils.hasNoFragments(supportFragmentManager, "fragmentManager.fragments")) {
                transaction.addToBackStack("EnlistDetailFragment");
            }
            transaction.commit();
        }
    }

    @Override
    public void initViewModel() {
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_base);
        Intent intent = getIntent();
        // Skipped on recreation, because the FragmentManager restores the fragment from saved
        // state and a second open would replace it.
        if (bundle == null) {
            openModule("ENLIST_DETAIL", intent == null ? null : intent.getExtras());
        }
    }

    @Override
    public void setObservers() {
    }
}

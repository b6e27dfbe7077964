/*
 * Shows one footprint detail screen. onCreate takes the module id from the launching intent's
 * extras and keeps "FOOTPRINT_DETAIL" when that key is absent. On a fresh start it passes all the
 * intent extras to openModule, which adds the detail fragment to the container from activity_base.
 * createIntent builds an intent in the form onCreate reads. openModule does not read its moduleId
 * argument.
 */
package com.pelnelio.scm.module.efficiency.footprint.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.sus.scm_cosd.R;

import app.ui.BaseActivity;
import app.footprint3.FootPrintDetailFragment;
import analytics.AnalyticsTracker;

public final class FootPrintDetailActivity extends BaseActivity implements AnalyticsTracker {
    public String moduleId = "FOOTPRINT_DETAIL";

    @Override
    public void openModule(String moduleId, Bundle bundle) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FootPrintDetailFragment _fragment = new FootPrintDetailFragment();
        if (bundle != null) {
            _fragment.setArguments(bundle);
        }
        FragmentTransaction tx = fragmentManager.beginTransaction();
        tx.add(R.id.fragmentContainer, _fragment, "FootPrintDetailFragment");
        // getFragments() does not yet list the fragment added above, because the commit takes
        // effect later. On the first open it is therefore empty, so the first screen gets no
        // back-stack entry.
        if (!fragmentManager.getFragments().isEmpty()) {
            tx.addToBackStack("FootPrintDetailFragment");
        }
        tx.commit();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_base);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            this.moduleId = extras.getString("com.pelnelio.scm.KEY_MODULE_ID", this.moduleId);
        }
        // A non-null bundle means the activity is being recreated; the fragment manager restores
        // its own fragments then, and opening again would add a second copy.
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

    public static final Intent createIntent(Context context, String moduleId, Bundle bundle) {
        Intent intent = new Intent(context, FootPrintDetailActivity.class);
        intent.putExtra("com.pelnelio.scm.KEY_MODULE_ID", moduleId);
        // All extras from the bundle are copied in after the module id, so a bundle carrying
        // "com.pelnelio.scm.KEY_MODULE_ID" replaces the id passed as moduleId.
        intent.putExtras(bundle);
        return intent;
    }
}

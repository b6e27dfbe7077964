/*
 * Hosts the profile screen. On a first creation, onCreate shows a module only when the launch
 * intent names one. openModule places a MyProfileFragment in the container for the "MY_PROFILE" id
 * and leaves the container unchanged for any other id.
 */
package com.pelnelio.scm.module.my_profile.view;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.sus.scm_cosd.R;

import app.extensions.FragmentExtensionsKt;
import analytics.AnalyticsTracker;
import app.ui.BaseActivity;
import profile.MyProfileFragment;

public final class MyProfileActivity extends BaseActivity implements AnalyticsTracker {

    @Override
    public void initViewModel() {
    }

    @Override
    public void setObservers() {
    }

    @Override
    public void openModule(String moduleId, Bundle bundle) {
        // Calling equals on moduleId means a null id throws NullPointerException.
        if (moduleId.equals("MY_PROFILE")) {
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            MyProfileFragment myProfileFragment = new MyProfileFragment();
            if (bundle != null) {
                // The caller's bundle becomes the arguments as is, so a null bundle leaves the
                // fragment with no arguments.
                myProfileFragment.setArguments(bundle);
            }
            int defaultPosition = MyProfileFragment.DEFAULT_POSITION;
            FragmentExtensionsKt.commit(supportFragmentManager, "fragmentManager.fragments", supportFragmentManager.beginTransaction().replace(R.id.fragmentContainer, myProfileFragment, "MyProfileFragment"));
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_my_profileinfo);
        String stringExtra = getIntent().getStringExtra("com.pelnelio.scm.KEY_MODULE_ID");
        // Unlike the other activities in this package set there is no fallback id: without the
        // extra nothing is shown and the container stays empty, and on recreation the fragment
        // manager restores the earlier fragment.
        if (stringExtra != null && bundle == null) {
            showModule(stringExtra, getIntent().getExtras());
        }
    }
}

/*
 * Hosts the Green Button download screen in a single fragment container. On a first creation,
 * onCreate takes the module id from the launch intent, falling back to "GREEN_BUTTOON_DOWNLOAD",
 * and passes it with the intent extras to showModule. openModule acts only on that same id,
 * putting a GreenButtonDownloadFragment into the container; every other id changes nothing.
 */
package com.pelnelio.scm.module.greenbuttondownload.view;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.sus.scm_cosd.R;

import app.greenbutton.GreenButtonDownloadFragment;
import analytics.AnalyticsTracker;
import app.ui.BaseActivity;
import app.billing.ui.AppUtils;

public class GreenButtonDownloadActivity extends BaseActivity implements AnalyticsTracker {

    @Override
    public void initViewModel() {
    }

    @Override
    public void setObservers() {
    }

    @Override
    public void openModule(String moduleId, Bundle bundle) {
        // Calling equals on moduleId means a null id throws NullPointerException.
        if (moduleId.equals("GREEN_BUTTOON_DOWNLOAD")) {
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            GreenButtonDownloadFragment greenButtonDownloadFragment = new GreenButtonDownloadFragment();
            if (bundle != null) {
                // The caller's bundle becomes the arguments as is, so a null bundle leaves the
                // fragment with no arguments.
                greenButtonDownloadFragment.setArguments(bundle);
            }
            int none = GreenButtonDownloadFragment.NONE;
            // replace removes whatever fragment sits in fragmentContainer, and the tag lets it be
            // found again by name.
            FragmentTransaction transaction = supportFragmentManager.beginTransaction().replace(R.id.fragmentContainer, greenButtonDownloadFragment, "GreenButtonDownloadFragment");
            // Only put the fragment on the back stack when another one is already shown
            if (!AppUtils.hasNoFragments(supportFragmentManager, "fragmentManager.fragments")) {
                transaction.addToBackStack("GreenButtonDownloadFragment");
            }
            transaction.commit();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_common);
        Bundle extras = getIntent().getExtras();
        String str = "GREEN_BUTTOON_DOWNLOAD";
        if (extras != null) {
            str = extras.getString("com.pelnelio.scm.KEY_MODULE_ID", str);
        }
        if (str == null) {
            str = "GREEN_BUTTOON_DOWNLOAD";
        }
        Intent intent = getIntent();
        // A non-null saved state means the activity is being recreated and the fragment manager
        // restores the earlier fragment, so the module is shown only on a first creation.
        if (bundle == null) {
            showModule(str, intent != null ? intent.getExtras() : null);
        }
    }
}

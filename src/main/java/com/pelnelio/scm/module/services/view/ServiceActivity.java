/*
 * Hosts the services screens in one fragment container. onCreate reads a call-for mode and a
 * module id from the launching intent, and on first creation only it passes the id and the
 * intent's whole extras bundle to openModule. openModule maps each of five module ids to a
 * fragment, gives it the bundle as arguments and swaps it into R.id.fragmentContainer. It either
 * pushes a back-stack entry itself or leaves the commit to FragmentTransactionHelper. The callFor
 * field, set in onCreate, later picks the toolbar title.
 */
package com.pelnelio.scm.module.services.view;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import com.sus.scm_cosd.R;

import app.ui.BaseActivity;
import app.ui.ToolbarBuilder;

import app.tracking.ServiceOptionFragment;
import app.tracking.ServiceRequestFragment;
import app.tracking.TrackRequestFragment;
import app.tracking.TrackRequestFragment2;

import analytics.AnalyticsTracker;
import app.billing.ui.AppUtils;
import app.profile2.FragmentTransactionHelper;
import checks.Preconditions;
import app.common.ModuleIcons;

import java.util.LinkedHashMap;

public final class ServiceActivity extends BaseActivity implements AnalyticsTracker {
    /**
     * Selects the toolbar title: 1, the default, gives the SERVICES title and any other value
     * gives the CONNECT_ME title; onCreate overwrites it from the intent's CALL_FOR extra when
     * that extra is present.
     */
    public int callFor;

    public ServiceActivity() {
        new LinkedHashMap();
        this.callFor = 1;
    }

    /**
     * Builds the extras that onCreate reads back under the same "com.pelnelio.scm.CALL_FOR" key.
     */
    public static final Bundle createCallForBundle(int callFor) {
        // Only the CALL_FOR entry is written, so an intent carrying just this bundle has no module
        // id and onCreate opens the SERVICES screen.
        Bundle bundle = new Bundle();
        bundle.putInt("com.pelnelio.scm.CALL_FOR", callFor);
        return bundle;
    }

    @Override
    public void initViewModel() {
    }

    @Override
    public void openModule(String moduleId, Bundle bundle) {
        Preconditions.checkNotNullParameter(moduleId, "moduleId");
        // The String switch compares with equals; an id outside the five cases reaches default and
        // leaves the container unchanged.
        switch (moduleId) {
            case "NEW_SERVICE_REQUEST":
                FragmentManager fragmentManager = getSupportFragmentManager();
                Preconditions.checkNotNullExpressionValue(fragmentManager, "supportFragmentManager");
                ServiceRequestFragment serviceRequestFragment = new ServiceRequestFragment();
                // When called from onCreate the bundle is the launching intent's full extras, so
                // the fragment's arguments also hold the module id and CALL_FOR entries.
                serviceRequestFragment.setArguments(bundle);
                ServiceRequestFragment newRequestFragment = serviceRequestFragment;
                FragmentTransaction commitTransaction = fragmentManager.beginTransaction();
                commitTransaction.replace(R.id.fragmentContainer, newRequestFragment, "NewRequestFragment");
                // The first fragment is not added to the back stack
                if (!AppUtils.hasNoFragments(fragmentManager, "fragmentManager.fragments")) {
                    commitTransaction.addToBackStack("NewRequestFragment");
                }
                commitTransaction.commit();
                return;

            case "CONNECT_ME":
                FragmentManager fragmentManager2 = getSupportFragmentManager();
                Preconditions.checkNotNullExpressionValue(fragmentManager2, "supportFragmentManager");
                ServiceOptionFragment serviceOptionFragment = new ServiceOptionFragment();
                serviceOptionFragment.setArguments(bundle);
                ServiceOptionFragment serviceOptionFragment2 = serviceOptionFragment;
                FragmentTransaction transaction2 = fragmentManager2.beginTransaction();
                transaction2.replace(R.id.fragmentContainer, serviceOptionFragment2, "ServiceOptionFragment");
                // CONNECT_ME and SERVICES leave the commit, and any back-stack decision, to
                // FragmentTransactionHelper instead of the inline hasNoFragments check used by the
                // other three cases.
                FragmentTransactionHelper.commitTransaction(fragmentManager2, "fragmentManager.fragments", transaction2);
                return;

            case "SAVED_SERVICE_REQUEST":
                FragmentManager fragmentManager3 = getSupportFragmentManager();
                Preconditions.checkNotNullExpressionValue(fragmentManager3, "supportFragmentManager");
                TrackRequestFragment trackRequestFragment = new TrackRequestFragment();
                trackRequestFragment.setArguments(bundle);
                TrackRequestFragment trackRequestFragment2 = trackRequestFragment;
                FragmentTransaction transaction3 = fragmentManager3.beginTransaction();
                transaction3.replace(R.id.fragmentContainer, trackRequestFragment2, "ServiceOptionFragment");
                if (!AppUtils.hasNoFragments(fragmentManager3, "fragmentManager.fragments")) {
                    transaction3.addToBackStack("ServiceOptionFragment");
                }
                transaction3.commit();
                return;

            case "TRACK_SERVICE_REQUEST":
                FragmentManager fragmentManager4 = getSupportFragmentManager();
                Preconditions.checkNotNullExpressionValue(fragmentManager4, "supportFragmentManager");
                TrackRequestFragment2 trackRequestFragment3 = new TrackRequestFragment2();
                trackRequestFragment3.setArguments(bundle);
                TrackRequestFragment2 trackFragment = trackRequestFragment3;
                FragmentTransaction transaction4 = fragmentManager4.beginTransaction();
                transaction4.replace(R.id.fragmentContainer, trackFragment, "TrackRequestFragment");
                if (!AppUtils.hasNoFragments(fragmentManager4, "fragmentManager.fragments")) {
                    transaction4.addToBackStack("TrackRequestFragment");
                }
                transaction4.commit();
                return;

            case "SERVICES":
                FragmentManager fragmentManager5 = getSupportFragmentManager();
                Preconditions.checkNotNullExpressionValue(fragmentManager5, "supportFragmentManager");
                ServiceOptionFragment serviceOptionFragment3 = new ServiceOptionFragment();
                serviceOptionFragment3.setArguments(bundle);
                ServiceOptionFragment serviceOptionFragment4 = serviceOptionFragment3;
                FragmentTransaction transaction5 = fragmentManager5.beginTransaction();
                transaction5.replace(R.id.fragmentContainer, serviceOptionFragment4, "ServiceOptionFragment");
                FragmentTransactionHelper.commitTransaction(fragmentManager5, "fragmentManager.fragments", transaction5);
                return;

            default:
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_base);
        String moduleId;
        Bundle extras;
        Intent intent = getIntent();
        Bundle moduleExtras = null;
        // Keeps the current value (1 on a fresh instance) when there is no intent, no extras or no
        // CALL_FOR key; for example, extras holding CALL_FOR 2 set callFor to 2.
        this.callFor = (intent == null || (extras = intent.getExtras()) == null) ? this.callFor : extras.getInt("com.pelnelio.scm.CALL_FOR", this.callFor);
        Intent intent2 = getIntent();
        // A missing module id falls back to the "SERVICES" screen, so a first start always opens some
        // fragment.
        if (intent2 == null || (moduleId = intent2.getStringExtra("com.pelnelio.scm.KEY_MODULE_ID")) == null) {
            moduleId = "SERVICES";
        }
        Intent intent3 = getIntent();
        if (intent3 != null) {
            moduleExtras = intent3.getExtras();
        }
        // A non-null saved state means the activity is being recreated and the fragment manager
        // restores the shown fragment itself; opening the module again would replace it with a
        // fresh copy.
        if (bundle == null) {
            openModule(moduleId, moduleExtras);
        }
    }

    @Override
    public void setObservers() {
    }

    @Override
    public ToolbarBuilder getToolbarConfig() {
        // Reads callFor as onCreate left it: 1 gives the SERVICES title, and any other number,
        // such as 0 or 2, gives the CONNECT_ME title.
        return buildToolbar(this.callFor == 1 ? ModuleIcons.instance.getModuleTitle("SERVICES") : ModuleIcons.instance.getModuleTitle("CONNECT_ME"));
    }
}

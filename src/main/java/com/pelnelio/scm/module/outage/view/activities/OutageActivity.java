/*
 * Hosts the outage screens in one fragment container, R.id.fragmentContainer in activity_outage.
 * onCreate takes a module id from the launching intent, defaulting to "OUTAGE", and on a first
 * start hands it with the intent extras to openModule. openModule turns four ids into fragments
 * and commits them into the container, and passes any other id to Navigator. The list and the
 * address chooser replace what the container holds, while the detail and report screens are added
 * on top of it.
 */
package com.pelnelio.scm.module.outage.view.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.sus.scm_cosd.R;

import app.ui.BaseActivity;

import fragments.FragmentChecks;

import java.util.LinkedHashMap;

import analytics.AnalyticsTracker;

import navigation.Navigator;

import outage.list.OutageDetailFragment;
import outage.list.OutageFragment;

import report.outage.ReportOutageChooseAddressFragment;
import report.outage.ReportOutageFragment;

import transactions.TransactionHelper;

public final class OutageActivity extends BaseActivity implements AnalyticsTracker {
    public OutageActivity() {
        new LinkedHashMap<>();
    }

    @Override
    public void setObservers() {
    }

    @Override
    public void initViewModel() {
    }

    /**
     * Each handled case returns after its commit, so only ids that match no case reach the
     * Navigator call at the end. The bundle becomes the fragment's arguments as it is, and is null
     * when the intent had no extras.
     */
    @Override
    public void openModule(String moduleId, Bundle bundle) {
        switch (moduleId) {
            case "OUTAGE": {
                FragmentManager supportFragmentManager = getSupportFragmentManager();
                OutageFragment.Companion companion = OutageFragment.Companion;
                Fragment fragment = new OutageFragment();
                fragment.setArguments(bundle);
                FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                // Op 2 replaces the current fragment, op 1 adds on top of it
                transaction.replace(R.id.fragmentContainer, fragment, "OutageFragment");
                // Unlike the other cases, no back-stack entry is recorded, so a back press cannot
                // undo this replace, and the commit goes through
                // TransactionHelper.commitTransaction instead of transaction.commit().
                TransactionHelper.commitTransaction(supportFragmentManager, "fragmentManager.fragments", transaction);
                return;
            }
            case "OUTAGE_REPORT_CHOOSE_ADDRESS": {
                FragmentManager supportFragmentManager2 = getSupportFragmentManager();
                ReportOutageChooseAddressFragment chooseAddressFragment = ReportOutageChooseAddressFragment.newInstance(bundle);
                FragmentTransaction transaction = supportFragmentManager2.beginTransaction();
                transaction.replace(R.id.fragmentContainer, chooseAddressFragment, "ReportOutageChooseAddressFragment");
                // An entry is pushed only when FragmentChecks.hasNoFragments returns false for
                // this manager; otherwise this screen opens as the container's base, with nothing
                // to pop back to.
                if (!FragmentChecks.hasNoFragments(supportFragmentManager2, "fragmentManager.fragments")) {
                    transaction.addToBackStack("ReportOutageChooseAddressFragment");
                }
                transaction.commit();
                return;
            }
            case "OUTAGE_DETAIL": {
                FragmentManager supportFragmentManager3 = getSupportFragmentManager();
                OutageDetailFragment.Companion companion = OutageDetailFragment.Companion;
                Fragment newInstance = new OutageDetailFragment();
                newInstance.setArguments(bundle);
                OutageDetailFragment.Companion companion2 = OutageDetailFragment.Companion;
                FragmentTransaction transaction = supportFragmentManager3.beginTransaction();
                // Adding instead of replacing leaves the current screen in the container, so
                // popping this entry reveals it again unchanged.
                transaction.add(R.id.fragmentContainer, newInstance, "OutageDetailFragment");
                if (!FragmentChecks.hasNoFragments(supportFragmentManager3, "fragmentManager.fragments")) {
                    transaction.addToBackStack("OutageDetailFragment");
                }
                transaction.commit();
                return;
            }
            case "OUTAGE_REPORT": {
                FragmentManager supportFragmentManager4 = getSupportFragmentManager();
                Fragment newInstance2 = new ReportOutageFragment();
                newInstance2.setArguments(bundle);
                FragmentTransaction transaction = supportFragmentManager4.beginTransaction();
                transaction.add(R.id.fragmentContainer, newInstance2, "ReportOutageFragment");
                if (!FragmentChecks.hasNoFragments(supportFragmentManager4, "fragmentManager.fragments")) {
                    transaction.addToBackStack("ReportOutageFragment");
                }
                transaction.commit();
                return;
            }
            default:
                break;
        }
        // Ids matching no case are passed on here with the same bundle.
        Navigator.INSTANCE.navigate(this, moduleId, bundle);
    }

    @Override
    public void onCreate(Bundle bundle) {
        String str;
        super.onCreate(bundle);
        setContentView(R.layout.activity_outage);
        Intent intent = getIntent();
        // A missing intent and a missing module-id extra both fall back to "OUTAGE", so a plain
        // launch opens the outage list.
        if (intent == null || (str = intent.getStringExtra("com.pelnelio.scm.KEY_MODULE_ID")) == null) {
            str = "OUTAGE";
        }
        // Saved state means the activity is being recreated and the fragment manager restores its
        // fragments itself; opening the module again would commit a second copy.
        if (bundle == null) {
            openModule(str, getIntent().getExtras());
        }
    }
}

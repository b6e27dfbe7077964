/*
 * Routes the efficiency module's screens inside one activity. onCreate reads the requested module
 * id from the intent extras, defaulting to "CONSERVATION". On a fresh start it opens that id only
 * if SessionManager reports login data; otherwise it opens "WAYS_TO_SAVE" with no arguments.
 * openModule maps each known id to one fragment in the shared container and passes unknown ids to
 * Navigator. onActivityResult forwards successful results to the annual goal fragment, found by
 * the tag that openModule gave it.
 */
package com.pelnelio.scm.module.efficiency.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.sus.scm_cosd.R;

import app.ui.BaseActivity;
import app.ui.ToolbarBuilder;
import app.efficiency2.AnnualGoalFragment;
import app.efficiency2.ApplicationListFragment;
import app.efficiency2.DREventDetailFragment;
import app.efficiency2.DrEventListFragment;
import app.efficiency2.EfficiencyAboutFragment;
import app.efficiency2.EfficiencyFragment;
import app.efficiency2.EfficiencyRankFragment;
import app.efficiency2.EfficiencyTipsFragment;
import app.efficiency2.WaysToSaveDetailFragment2;
import app.efficiency2.PaperlessBillingFragment;
import app.efficiency2.PaperlessEnrollFragment;
import app.efficiency2.EfficiencyTipsFragment2;
import app.efficiency2.TipDetailFragment;
import app.efficiency2.WaysToSaveDetailFragment;
import app.efficiency2.WaysToSaveFragment;
import efficiency.MyHomeReportFragment;
import app.footprint3.FootPrintDetailFragment;
import app.footprint3.FootPrintFragment;
import analytics.AnalyticsTracker;
import strings.StringResolver;
import navigation.Navigator;
import app.common.SessionManager;

public final class EfficiencyActivity extends BaseActivity implements AnalyticsTracker {
    /**
     * Holds the id read in onCreate; openModule receives its id as a parameter and does not read
     * this field.
     */
    public String moduleId = "CONSERVATION";

    @Override
    public void openModule(String moduleId, Bundle bundle) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Every case follows one pattern: set the caller's bundle as arguments when present, put
        // the fragment into fragmentContainer under a tag, and push a back-stack entry of the same
        // name only when the manager already holds fragments. Each case then commits and returns.
        // findFragmentByTag must use these tag strings, and several of them differ from the class
        // name.
        switch (moduleId) {
            case "WAYS_TO_SAVE":
                WaysToSaveFragment _fragment = new WaysToSaveFragment();
                if (bundle != null) {
                    _fragment.setArguments(bundle);
                }
                FragmentTransaction tx = fragmentManager.beginTransaction();
                tx.replace(R.id.fragmentContainer, _fragment, "WaysToSaveFragment");
                // getFragments() is read before the commit takes effect, so it is empty on the
                // first open and no entry is made. Example: open "ANNUAL_GOAL" first (no entry),
                // then "EFFICIENCY_RANK" (entry "EfficiencyRankFragment"); Back pops that entry
                // and the annual goal screen returns.
                if (!fragmentManager.getFragments().isEmpty()) {
                    tx.addToBackStack("WaysToSaveFragment");
                }
                tx.commit();
                return;
            // WAYS_TO_SAVE_DETAIL replaces the container as WAYS_TO_SAVE does, so getting back to
            // the list depends on the back-stack entry made here.
            case "WAYS_TO_SAVE_DETAIL":
                WaysToSaveDetailFragment _fragment1 = new WaysToSaveDetailFragment();
                if (bundle != null) {
                    _fragment1.setArguments(bundle);
                }
                FragmentTransaction tx2 = fragmentManager.beginTransaction();
                tx2.replace(R.id.fragmentContainer, _fragment1, "WaysToSaveDetailFragment");
                if (!fragmentManager.getFragments().isEmpty()) {
                    tx2.addToBackStack("WaysToSaveDetailFragment");
                }
                tx2.commit();
                return;
            case "ABOUT_MY_HOME":
                EfficiencyAboutFragment _fragment2 = new EfficiencyAboutFragment();
                if (bundle != null) {
                    _fragment2.setArguments(bundle);
                }
                FragmentTransaction tx3 = fragmentManager.beginTransaction();
                tx3.replace(R.id.fragmentContainer, _fragment2, "EfficiencyAboutMyHome");
                if (!fragmentManager.getFragments().isEmpty()) {
                    tx3.addToBackStack("EfficiencyAboutMyHome");
                }
                tx3.commit();
                return;
            case "EFFICIENCY_MY_APPLICATION_DETAIL":
                // WaysToSaveDetailFragment2 is shown here under the tag
                // "EfficiencyMyApplicationDetailFragment", separate from the
                // WaysToSaveDetailFragment used for "WAYS_TO_SAVE_DETAIL".
                WaysToSaveDetailFragment2 _fragment3 = new WaysToSaveDetailFragment2();
                if (bundle != null) {
                    _fragment3.setArguments(bundle);
                }
                FragmentTransaction tx4 = fragmentManager.beginTransaction();
                tx4.replace(R.id.fragmentContainer, _fragment3, "EfficiencyMyApplicationDetailFragment");
                if (!fragmentManager.getFragments().isEmpty()) {
                    tx4.addToBackStack("EfficiencyMyApplicationDetailFragment");
                }
                tx4.commit();
                return;
            case "FOOTPRINT":
                FootPrintFragment _fragment4 = new FootPrintFragment();
                if (bundle != null) {
                    _fragment4.setArguments(bundle);
                }
                FragmentTransaction tx5 = fragmentManager.beginTransaction();
                tx5.replace(R.id.fragmentContainer, _fragment4, "FootPrintFragment");
                if (!fragmentManager.getFragments().isEmpty()) {
                    tx5.addToBackStack("FootPrintFragment");
                }
                tx5.commit();
                return;

            case "BILLING_PAPERLESS":
                PaperlessBillingFragment _fragment5 = new PaperlessBillingFragment();
                // A new Bundle is filled with the caller's entries, so the fragment always
                // receives non-null arguments, even when bundle is null. Those arguments also hold
                // their own top-level mapping, separate from the caller's bundle.
                Bundle args = new Bundle();
                if (bundle != null) {
                    args.putAll(bundle);
                }
                _fragment5.setArguments(args);
                FragmentTransaction tx6 = fragmentManager.beginTransaction();
                tx6.replace(R.id.fragmentContainer, _fragment5, "PaperlessBillingFragment");
                if (!fragmentManager.getFragments().isEmpty()) {
                    tx6.addToBackStack("PaperlessBillingFragment");
                }
                tx6.commit();
                return;
            case "ENROLL_PAPERLESS_BILLING":
                PaperlessEnrollFragment _fragment6 = new PaperlessEnrollFragment();
                Bundle args2 = new Bundle();
                if (bundle != null) {
                    args2.putAll(bundle);
                }
                _fragment6.setArguments(args2);
                FragmentTransaction tx7 = fragmentManager.beginTransaction();
                tx7.replace(R.id.fragmentContainer, _fragment6, "EnrollPaperlessBillingFragment");
                if (!fragmentManager.getFragments().isEmpty()) {
                    tx7.addToBackStack("EnrollPaperlessBillingFragment");
                }
                tx7.commit();
                return;
            case "DR_EVENT_DETAIL":
                DREventDetailFragment _fragment7 = new DREventDetailFragment();
                if (bundle != null) {
                    _fragment7.setArguments(bundle);
                }
                FragmentTransaction tx8 = fragmentManager.beginTransaction();
                // add instead of replace keeps the previous fragment in the container under this
                // one. With the back-stack entry, Back removes only the event detail, and the
                // screen beneath reappears unchanged.
                tx8.add(R.id.fragmentContainer, _fragment7, "DREventDetailFragment");
                if (!fragmentManager.getFragments().isEmpty()) {
                    tx8.addToBackStack("DREventDetailFragment");
                }
                tx8.commit();
                return;
            // FOOTPRINT_DETAIL replaces the container here, whereas FootPrintDetailActivity adds
            // the same fragment. Here the footprint list is removed, and only the back-stack entry
            // restores it.
            case "FOOTPRINT_DETAIL":
                FootPrintDetailFragment _fragment8 = new FootPrintDetailFragment();
                if (bundle != null) {
                    _fragment8.setArguments(bundle);
                }
                FragmentTransaction tx9 = fragmentManager.beginTransaction();
                tx9.replace(R.id.fragmentContainer, _fragment8, "FootPrintDetailFragment");
                if (!fragmentManager.getFragments().isEmpty()) {
                    tx9.addToBackStack("FootPrintDetailFragment");
                }
                tx9.commit();
                return;
            // The screen shown when the intent carries no module id.
            case "CONSERVATION":
                EfficiencyFragment _fragment9 = new EfficiencyFragment();
                if (bundle != null) {
                    _fragment9.setArguments(bundle);
                }
                FragmentTransaction tx10 = fragmentManager.beginTransaction();
                tx10.replace(R.id.fragmentContainer, _fragment9, "EfficiencyFragment");
                if (!fragmentManager.getFragments().isEmpty()) {
                    tx10.addToBackStack("EfficiencyFragment");
                }
                tx10.commit();
                return;
            case "EFFICIENCY_RANK":
                EfficiencyRankFragment _fragment10 = new EfficiencyRankFragment();
                if (bundle != null) {
                    _fragment10.setArguments(bundle);
                }
                FragmentTransaction tx11 = fragmentManager.beginTransaction();
                tx11.replace(R.id.fragmentContainer, _fragment10, "EfficiencyRankFragment");
                if (!fragmentManager.getFragments().isEmpty()) {
                    tx11.addToBackStack("EfficiencyRankFragment");
                }
                tx11.commit();
                return;
            case "EFFICIENCY_MY_APPLICATION":
                ApplicationListFragment _fragment11 = new ApplicationListFragment();
                if (bundle != null) {
                    _fragment11.setArguments(bundle);
                }
                FragmentTransaction tx12 = fragmentManager.beginTransaction();
                tx12.replace(R.id.fragmentContainer, _fragment11, "MyApplicationFragment");
                if (!fragmentManager.getFragments().isEmpty()) {
                    tx12.addToBackStack("MyApplicationFragment");
                }
                tx12.commit();
                return;
            // DEMAND_RESPONSE opens the event list here; a single event's detail is opened through
            // the DR_EVENT_DETAIL case.
            case "DEMAND_RESPONSE":
                DrEventListFragment _fragment12 = new DrEventListFragment();
                if (bundle != null) {
                    _fragment12.setArguments(bundle);
                }
                FragmentTransaction tx13 = fragmentManager.beginTransaction();
                tx13.replace(R.id.fragmentContainer, _fragment12, "DREventListFragment");
                if (!fragmentManager.getFragments().isEmpty()) {
                    tx13.addToBackStack("DREventListFragment");
                }
                tx13.commit();
                return;
            // The tag set in this case is the one onActivityResult searches for.
            case "ANNUAL_GOAL":
                AnnualGoalFragment _fragment13 = new AnnualGoalFragment();
                if (bundle != null) {
                    _fragment13.setArguments(bundle);
                }
                FragmentTransaction tx14 = fragmentManager.beginTransaction();
                tx14.replace(R.id.fragmentContainer, _fragment13, "AnnualGoalFragment");
                if (!fragmentManager.getFragments().isEmpty()) {
                    tx14.addToBackStack("AnnualGoalFragment");
                }
                tx14.commit();
                return;
            case "SAVING_TIPS":
                // SAVING_TIPS opens EfficiencyTipsFragment2, while EDUCATION_TIPS opens
                // EfficiencyTipsFragment. The tags "SavingTipsFragment" and
                // "EducationalTipsFragment" keep them apart.
                EfficiencyTipsFragment2 _fragment14 = new EfficiencyTipsFragment2();
                if (bundle != null) {
                    _fragment14.setArguments(bundle);
                }
                FragmentTransaction tx15 = fragmentManager.beginTransaction();
                tx15.replace(R.id.fragmentContainer, _fragment14, "SavingTipsFragment");
                if (!fragmentManager.getFragments().isEmpty()) {
                    tx15.addToBackStack("SavingTipsFragment");
                }
                tx15.commit();
                return;
            case "EDUCATION_TIPS":
                EfficiencyTipsFragment _fragment15 = new EfficiencyTipsFragment();
                if (bundle != null) {
                    _fragment15.setArguments(bundle);
                }
                FragmentTransaction tx16 = fragmentManager.beginTransaction();
                tx16.replace(R.id.fragmentContainer, _fragment15, "EducationalTipsFragment");
                if (!fragmentManager.getFragments().isEmpty()) {
                    tx16.addToBackStack("EducationalTipsFragment");
                }
                tx16.commit();
                return;
            case "EFFICIENCY_TIP_DETAIL":
                TipDetailFragment _fragment16 = new TipDetailFragment();
                // Tip detail combines both variants used elsewhere in this switch: its arguments
                // are always a fresh non-null Bundle, and the fragment is added over the current
                // one rather than replacing it.
                Bundle args3 = new Bundle();
                if (bundle != null) {
                    args3.putAll(bundle);
                }
                _fragment16.setArguments(args3);
                FragmentTransaction tx17 = fragmentManager.beginTransaction();
                tx17.add(R.id.fragmentContainer, _fragment16, "TipDetailFragment");
                if (!fragmentManager.getFragments().isEmpty()) {
                    tx17.addToBackStack("TipDetailFragment");
                }
                tx17.commit();
                return;
            case "MY_HOME_REPORT":
                MyHomeReportFragment _fragment17 = new MyHomeReportFragment();
                if (bundle != null) {
                    _fragment17.setArguments(bundle);
                }
                FragmentTransaction tx18 = fragmentManager.beginTransaction();
                tx18.replace(R.id.fragmentContainer, _fragment17, "MyHomeReportFragment");
                if (!fragmentManager.getFragments().isEmpty()) {
                    tx18.addToBackStack("MyHomeReportFragment");
                }
                tx18.commit();
                return;
            // Any id not matched above is handed to Navigator together with the bundle, and this
            // method puts nothing in the container for it.
            default:
                Navigator.INSTANCE.navigate(this, moduleId, bundle);
                return;

        }
    }

    /**
     * The result goes to super first. It is then forwarded by hand to the annual goal fragment,
     * which receives the same three arguments.
     */
    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // -1 equals Activity.RESULT_OK; any other result code stops after the superclass call.
        if (i2 == -1) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            // The lookup uses "AnnualGoalFragment", the tag set in the ANNUAL_GOAL case, so
            // changing either string alone stops results from arriving. If that fragment is not in
            // the manager, nothing is forwarded.
            Fragment fragment = fragmentManager.findFragmentByTag("AnnualGoalFragment");
            if (fragment != null && (fragment instanceof AnnualGoalFragment)) {
                ((AnnualGoalFragment) fragment).onActivityResult(i, i2, intent);
            }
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
        // On recreation the fragment manager restores the fragments that were shown, so returning
        // here avoids stacking a second copy.
        if (bundle != null) {
            return;
        }
        // Without login data, the requested id and extras are ignored and "WAYS_TO_SAVE" opens
        // with null arguments. With login data, all intent extras, module id key included, become
        // the fragment's arguments.
        if (SessionManager.INSTANCE.hasLoginData()) {
            openModule(this.moduleId, getIntent() != null ? getIntent().getExtras() : null);
        } else {
            openModule("WAYS_TO_SAVE", null);
        }
    }

    @Override
    public void setObservers() {
    }

    @Override
    public void initViewModel() {
    }

    /**
     * The module id is written first and the bundle after it, so a bundle holding the same key
     * overrides moduleId. A null bundle is skipped, and the intent then carries only the id.
     */
    public static final Intent createIntent(Context context, String moduleId, Bundle bundle) {
        Intent intent = new Intent(context, EfficiencyActivity.class);
        intent.putExtra("com.pelnelio.scm.KEY_MODULE_ID", moduleId);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        return intent;
    }

    /**
     * The title comes from the ML_DASHBOARD_Anchor_Efficiency string through StringResolver and is
     * the same whatever module is open.
     */
    @Override
    public ToolbarBuilder getToolbarConfig() {
        return buildToolbar(StringResolver.getString(R.string.ML_DASHBOARD_Anchor_Efficiency));
    }
}

/*
 * Shows the first screen of a pre-login e-bill flow in the same layout and container the
 * direct-debit screen uses. When ISFROMDIRECTDEBIT is set, onCreate builds step-2 arguments from
 * five customer extras. Otherwise it reads a module id from the intent, falling back to step 1,
 * and forwards every extra. openModule maps E_BILL_STEP_1 and E_BILL_STEP_2 to fragment
 * transactions on R.id.fragmentContainer and ignores other ids.
 */
package com.pelnelio.scm.module.billing.view;

import analytics.AnalyticsTracker;
import app.ui.BaseActivity;
import app.billing.ui.AppUtils;
import app.billing.ui.AutoPayFragment;
import app.billing.ui.DirectDebitStep1Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.sus.scm_cosd.R;

import checks.Preconditions;

import java.util.LinkedHashMap;

public final class PreLoginEBillActivity extends BaseActivity implements AnalyticsTracker {
    private final LinkedHashMap<Integer, View> _$_findViewCache = new LinkedHashMap<>();

    @Override
    public void setObservers() {
    }

    @Override
    public void initViewModel() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        String moduleId;
        String abnNumber;
        Bundle extras;
        String string2;
        String string3;
        String string4;
        String string5;
        Boolean it;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pre_login_direct_debit);
        // A non-null saved state means the fragment manager is restoring the earlier fragment, so
        // no new transaction is started.
        if (savedInstanceState != null) {
            return;
        }
        Intent intent = getIntent();
        if (intent != null) {
            // A missing flag reads as false, which sends control to the module-id path further
            // down.
            it = Boolean.valueOf(intent.getBooleanExtra("ISFROMDIRECTDEBIT", false));
        } else {
            it = null;
        }
        Preconditions.checkNotNull(it);
        if (it.booleanValue()) {
            // All five customer extras must be present here, and each is read from the same extras
            // bundle.
            Bundle extras2 = getIntent().getExtras();
            if (extras2 != null) {
                string5 = extras2.getString("EXTRA_CUSTOMER_NUMBER");
            } else {
                string5 = null;
            }
            Preconditions.checkNotNull(string5);
            String str2 = string5;
            if (extras2 != null) {
                string4 = extras2.getString("EXTRA_POST_CODE");
            } else {
                string4 = null;
            }
            Preconditions.checkNotNull(string4);
            String str3 = string4;
            if (extras2 != null) {
                string3 = extras2.getString("EXTRA_CUSTOMER_TYPE");
            } else {
                string3 = null;
            }
            Preconditions.checkNotNull(string3);
            String str4 = string3;
            if (extras2 != null) {
                string2 = extras2.getString("EXTRA_DOB");
            } else {
                string2 = null;
            }
            Preconditions.checkNotNull(string2);
            String str5 = string2;
            if (extras2 != null) {
                abnNumber = extras2.getString("EXTRA_ABN_NUMBER");
            } else {
                abnNumber = null;
            }
            Preconditions.checkNotNull(abnNumber);
            // The order passed is customer number, post code, customer type, date of birth, ABN.
            // str3 holds the post code and str4 the customer type.
            openModule("E_BILL_STEP_2", AutoPayFragment.buildArguments(str2, str3, str4, str5, abnNumber));
            return;
        }
        Intent intent2 = getIntent();
        // Without an intent or a module id extra, the flow starts at step 1.
        if (intent2 == null || (moduleId = intent2.getStringExtra("com.pelnelio.scm.KEY_MODULE_ID")) == null) {
            moduleId = "E_BILL_STEP_1";
        }
        Intent intent3 = getIntent();
        if (intent3 != null) {
            // Every extra is passed on unchanged, so a caller that names E_BILL_STEP_2 directly
            // must provide the keys AutoPayFragment reads.
            extras = intent3.getExtras();
        } else {
            extras = null;
        }
        openModule(moduleId, extras);
    }

    @Override
    public void openModule(String moduleId, Bundle arguments) {
        // Ids other than the two handled below leave the screen as it is.
        Preconditions.checkNotNullParameter(moduleId, "moduleId");
        if (Preconditions.areEqual(moduleId, "E_BILL_STEP_1")) {
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            Preconditions.checkNotNullExpressionValue(supportFragmentManager, "supportFragmentManager");
            DirectDebitStep1Fragment eBillStep1Fragment = new DirectDebitStep1Fragment();
            int i = DirectDebitStep1Fragment.INITIAL_STATE;
            androidx.fragment.app.FragmentTransaction commit = supportFragmentManager.beginTransaction();
            // The tag lets other code look the step-1 fragment up by name, and this branch ignores
            // the arguments.
            commit.replace(R.id.fragmentContainer, eBillStep1Fragment, "EBillStep1Fragment");
            AppUtils.addToBackStackAndCommit(supportFragmentManager, "fragmentManager.fragments", commit);
        } else if (Preconditions.areEqual(moduleId, "E_BILL_STEP_2")) {
            FragmentManager supportFragmentManager2 = getSupportFragmentManager();
            Preconditions.checkNotNullExpressionValue(supportFragmentManager2, "supportFragmentManager");
            Fragment fragment = new AutoPayFragment();
            // The incoming arguments are copied into a fresh bundle, so a null argument bundle
            // still gives the fragment an empty, non-null bundle.
            Bundle bundle = new Bundle();
            if (arguments != null) {
                bundle.putAll(arguments);
            }
            fragment.setArguments(bundle);
            androidx.fragment.app.FragmentTransaction commitAllowingStateLoss = supportFragmentManager2.beginTransaction();
            commitAllowingStateLoss.replace(R.id.fragmentContainer, fragment, "EBillStep2Fragment");
            // The back-stack entry is added only when AppUtils.hasNoFragments returns false. A
            // step 2 shown first therefore does not leave an empty container for Back to return
            // to.
            if (!AppUtils.hasNoFragments(supportFragmentManager2, "fragmentManager.fragments")) {
                commitAllowingStateLoss.addToBackStack("EBillStep2Fragment");
            }
            commitAllowingStateLoss.commit();
        }
    }
}

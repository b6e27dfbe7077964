/*
 * Hosts a three-step form in one container and swaps in the step fragment that matches a module
 * id. onCreate takes the id from the launch intent's extras, falling back to FORM_ONE, and calls
 * openModule only on a fresh start. openModule replaces whatever fills fragmentContainer with the
 * chosen step and hands the transaction to FragmentTransactionHelper.commit. The incoming extras
 * become the step's arguments.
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

import app.efficiency2.EnergyAssistanceFormFragment;
import app.efficiency2.EnergyAssistanceFormThreeFragment;
import app.efficiency2.EnergyAssistanceTwoFragment;

import app.profile2.FragmentTransactionHelper;

import presentation.FormPresenter;

import checks.Preconditions;

public final class EnergyAssistanceFormActivity extends BaseActivity implements AnalyticsTracker {
    public app.efficiency2.EnergyAssistanceFormData datePicker;
    public FormPresenter presenter;
    /**
     * Start step used when the intent names none; onCreate overwrites it with the value resolved
     * from the extras.
     */
    public String defaultModuleId = "FORM_ONE";

    public EnergyAssistanceFormActivity() {
        super();
        new LinkedHashMap<>();
    }

    @Override
    public void openModule(String moduleId, Bundle bundle) {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // Each branch uses replace, so the container holds one step at a time. An id that matches
        // none of the three branches leaves the screen unchanged, and a null bundle leaves the new
        // fragment without arguments.
        if (Preconditions.areEqual(moduleId, "FORM_ONE")) {
            Fragment fragment = new EnergyAssistanceFormFragment();
            if (bundle != null) {
                fragment.setArguments(bundle);
            }
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            transaction.replace(R.id.fragmentContainer, fragment, "EnergyAssistanceFormOne");
            FragmentTransactionHelper.commit(supportFragmentManager, "fragmentManager.fragments", transaction);
        } else if (Preconditions.areEqual(moduleId, "FORM_TWO")) {
            Fragment fragment = new EnergyAssistanceTwoFragment();
            if (bundle != null) {
                fragment.setArguments(bundle);
            }
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            transaction.replace(R.id.fragmentContainer, fragment, "EnergyAssistanceFormTwo");
            FragmentTransactionHelper.commit(supportFragmentManager, "fragmentManager.fragments", transaction);
        } else if (Preconditions.areEqual(moduleId, "FORM_THREE")) {
            Fragment fragment = new EnergyAssistanceFormThreeFragment();
            if (bundle != null) {
                fragment.setArguments(bundle);
            }
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            transaction.replace(R.id.fragmentContainer, fragment, "EnergyAssistanceFormThree");
            FragmentTransactionHelper.commit(supportFragmentManager, "fragmentManager.fragments", transaction);
        }
    }

    @Override
    public void initViewModel() {
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_base);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // getString returns the default when the key is absent or maps to null, so a launch
            // without a module id still opens FORM_ONE.
            String string = extras.getString("com.pelnelio.scm.KEY_MODULE_ID", this.defaultModuleId);
            this.defaultModuleId = string;
        }
        String moduleId = this.defaultModuleId;
        Intent intent = getIntent();
        // A non-null saved state means the activity is being recreated and the FragmentManager
        // restores the step that was showing; opening it again here would replace that restored
        // step with a fresh one and drop its state.
        if (bundle == null) {
            openModule(moduleId, intent == null ? null : intent.getExtras());
        }
    }

    @Override
    public void setObservers() {
    }
}

/*
 * Hosts the profile screen. On first creation it reads a module id from the launching intent and,
 * for ACCOUNT_INFO, puts a ProfileFragment into fragmentContainer. The view model and observer
 * hooks are left empty.
 */
package com.pelnelio.scm.module.accountinfo.view;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.sus.scm_cosd.R;

import app.ui.BaseActivity;

import analytics.AnalyticsTracker;

import java.util.LinkedHashMap;

import checks.Preconditions;

import app.profile2.FragmentTransactionHelper;

import app.profile2.ProfileFragment;

public final class MyProfileInfoActivity extends BaseActivity implements AnalyticsTracker {

    public MyProfileInfoActivity() {
        new LinkedHashMap<>();
    }

    @Override
    public void initViewModel() {
    }

    @Override
    public void setObservers() {
    }

    @Override
    public void openModule(String str, Bundle bundle) {
        Preconditions.checkNotNullParameter(str, "moduleId");
        // Only the ACCOUNT_INFO id is handled; any other id leaves the container unchanged. The
        // bundle, when given, becomes the fragment's arguments, and the replace transaction is
        // handed to FragmentTransactionHelper instead of being committed here.
        if (Preconditions.areEqual(str, "ACCOUNT_INFO")) {
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            Preconditions.checkNotNullExpressionValue(supportFragmentManager, "supportFragmentManager");
            Fragment profileFragment = new ProfileFragment();
            if (bundle != null) {
                profileFragment.setArguments(bundle);
            }
            int fragmentCode = ProfileFragment.DEFAULT_VALUE;
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            transaction.replace(R.id.fragmentContainer, profileFragment, "MyProfileFragment");
            FragmentTransactionHelper.runOnCollection(supportFragmentManager, "fragmentManager.fragments", transaction);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_my_profileinfo);
        String stringExtra = getIntent().getStringExtra("com.pelnelio.scm.KEY_MODULE_ID");
        // A non-null bundle means the activity is being recreated and its fragments are restored,
        // so opening the module again is skipped. All intent extras are passed on as the
        // fragment's arguments.
        if (stringExtra != null && bundle == null) {
            openModule(stringExtra, getIntent().getExtras());
        }
    }
}

/*
 * Hosts a single SuccessFragment as an end screen. onCreate inflates the layout and places the
 * fragment in fragmentContainer, giving it the launching intent's extras as its arguments.
 * onResume reapplies the toolbar colour each time the screen comes back to the foreground.
 */
package com.pelnelio.scm.module.success.view;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.common.ThemeColors;
import app.profile2.FragmentTransactionHelper;
import app.ui.BaseActivity;
import checks.Preconditions;
import success.SuccessFragment;

import com.sus.scm_cosd.R;

import java.util.LinkedHashMap;

public final class SuccessActivity extends BaseActivity {

    private final LinkedHashMap<Integer, View> _$_findViewCache = new LinkedHashMap<>();

    @Override
    public void initViewModel() {
    }

    @Override
    public void setObservers() {
    }

    // Back navigation is disabled on this screen.
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_success);
        FragmentManager fragmentManager = getSupportFragmentManager();
        Preconditions.checkNotNullExpressionValue(fragmentManager, "supportFragmentManager");
        Bundle extras = getIntent().getExtras();
        Fragment fragment = new SuccessFragment();
        // The fragment receives the intent extras as they are, or null arguments when the intent
        // carries none.
        fragment.setArguments(extras);
        // This runs on every onCreate, including recreation from saved state, so a fragment the
        // FragmentManager restored into the container is replaced by a fresh one.
        FragmentTransactionHelper.safeTransaction(fragmentManager, "fragmentManager.fragments", fragmentManager.beginTransaction()
        .replace(R.id.fragmentContainer, fragment, SuccessFragment.class
                        .getSimpleName()));
    }

    @Override
    public void onResume() {
        super.onResume();
        ThemeColors.Companion.applyToolbarColor(this, R.color.toolbar_background_color);
    }



}

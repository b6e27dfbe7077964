/*
 * Shows the feedback screen. Callers build the launch intent with Companion.createIntent, which
 * stores a module id and merges any extra bundle. onCreate ignores that id and, on a fresh start,
 * opens FEEDBACK with all the extras, and openModule places a FeedbackFragment in
 * fragmentContainer. On every resume the status bar is repainted with the theme's
 * uiBackgroundColor, and its icon tone is chosen from that color's brightness.
 */
package com.pelnelio.scm.module.feedback.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.sus.scm_cosd.R;

import app.ui.BaseActivity;

import analytics.AnalyticsTracker;

import java.util.LinkedHashMap;

import app.feedback.FeedbackFragment;

import app.profile2.FragmentTransactionHelper;

import navigation.Navigator;

import checks.Preconditions;

public final class FeedbackActivity extends BaseActivity implements AnalyticsTracker {
    /**
     * Built with a null Navigator, which the constructor ignores.
     */
    public static final Companion Companion = new Companion(null);

    public FeedbackActivity() {
        super();
        new LinkedHashMap<>();
    }

    public static final class Companion {
        public Companion(Navigator marker) {
        }

        /**
         * The id is stored as an int, and onCreate opens FEEDBACK without reading it. putExtras
         * runs after putExtra, so a bundle that holds KEY_MODULE_ID overwrites the int id.
         */
        public final Intent createIntent(Context context, int moduleId, Bundle bundle) {
            Intent intent = new Intent(context, FeedbackActivity.class);
            intent.putExtra("com.pelnelio.scm.KEY_MODULE_ID", moduleId);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            return intent;
        }
    }

    @Override
    public void openModule(String moduleId, Bundle bundle) {
        if (Preconditions.areEqual(moduleId, "FEEDBACK")) {
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            FeedbackFragment instance = FeedbackFragment.Companion;
            Fragment feedbackFragment = new FeedbackFragment();
            // Copying into a new Bundle gives the fragment non-null arguments even when the
            // activity was started without extras.
            Bundle arguments = new Bundle();
            if (bundle != null) {
                arguments.putAll(bundle);
            }
            feedbackFragment.setArguments(arguments);
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            transaction.replace(R.id.fragmentContainer, feedbackFragment, "FeedbackFragment");
            FragmentTransactionHelper.commit(supportFragmentManager, "fragmentManager.fragments", transaction);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_feedback);
        // On recreation the FragmentManager restores the fragment, so it is not replaced with a
        // fresh one here.
        if (bundle == null) {
            openModule("FEEDBACK", getIntent().getExtras());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.uiBackgroundColor, typedValue, true);
        int type = typedValue.type;
        // As a color int, -1 is opaque white; it is kept when the attribute is missing or does not
        // resolve to a color.
        int backgroundColor = -1;
        // Only use the attribute when it resolved to a color int type
        if (28 <= type && type < 32) {
            backgroundColor = typedValue.data;
        }
        Window window = getWindow();
        // Without both, setStatusBarColor has no effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(backgroundColor);
        // Dark status bar icons unless the background is dark
        if ((1 - ((((((double) Color.red(backgroundColor)) * 0.299d) + (((double) Color.green(backgroundColor)) * 0.587d)) + (((double) Color.blue(backgroundColor)) * 0.114d)) / 255.0d) >= 0.8d ? 1 : 0) == 0) {
            window.getDecorView().setSystemUiVisibility(8192);
        } else {
            window.getDecorView().setSystemUiVisibility(0);
        }
    }

    @Override
    public void initViewModel() {
    }

    @Override
    public void setObservers() {
    }
}

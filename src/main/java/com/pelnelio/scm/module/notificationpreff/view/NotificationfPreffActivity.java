/*
 * Shows notification preference screens in one container and picks the fragment from a module id
 * string carried in the launching intent. createIntent writes that id together with optional
 * extras, and onCreate reads it back, falling back to "NOTIFICATION_PREFF". onCreate calls
 * openModule only on first creation. openModule maps three known ids to fragments that replace
 * whatever is in R.id.fragmentContainer. The detail and quiet-hours screens join the back stack
 * only when fragments are already present, and an unknown id shows nothing.
 */
package com.pelnelio.scm.module.notificationpreff.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import com.sus.scm_cosd.R;

import app.billing.ui.AppUtils;
import app.clicks.NotificationPreferenceFragment;
import app.clicks.NotificationPreferenceFragment2;
import app.clicks.QuietHoursFragment;
import app.profile2.FragmentTransactionHelper;
import app.ui.BaseActivity;

import analytics.AnalyticsTracker;

public final class NotificationfPreffActivity extends BaseActivity implements AnalyticsTracker {

    /**
     * The module id is written first and then every extra in bundle is copied on top, so a bundle
     * key with the same name replaces the module id; a null bundle leaves the id as the only
     * extra.
     */
    public static final Intent createIntent(Context context, String moduleId, Bundle bundle) {
        Intent intent = new Intent(context, NotificationfPreffActivity.class);
        intent.putExtra("com.pelnelio.scm.KEY_MODULE_ID", moduleId);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        return intent;
    }

    @Override
    public void showLoader() {
    }

    @Override
    public void hideLoader() {
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_notification_preff);
        // A missing id falls back to the list screen, so openModule, which calls hashCode on its
        // argument, never gets null from here.
        String stringExtra = getIntent().getStringExtra("com.pelnelio.scm.KEY_MODULE_ID");
        if (stringExtra == null) {
            stringExtra = "NOTIFICATION_PREFF";
        }
        // This runs only on first creation, because after recreation the fragment manager restores
        // the earlier fragment, and opening the module again would put a fresh instance in its
        // place.
        if (bundle == null) {
            openModule(stringExtra, getIntent().getExtras());
        }
    }

    @Override
    public void openModule(String str, Bundle bundle) {
        // switch on the module id
        int hashCode = str.hashCode();
        // The numeric test only narrows the choice and the equals call beside it decides, so
        // another string with a matching hash code falls through and shows nothing, just as an
        // unknown id does.
        if (hashCode != -1155769112) {
            if (hashCode != 1047482861) {
                if (hashCode == 1187504687 && str.equals("NOTIFICATION_PREFF")) {
                    FragmentManager supportFragmentManager = getSupportFragmentManager();
                    NotificationPreferenceFragment2 newInstance = new NotificationPreferenceFragment2();
                    // The bundle is passed as is and may be null; no addToBackStack is called
                    // here, and the commit is handed to FragmentTransactionHelper.
                    newInstance.setArguments(bundle);
                    FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                    transaction.replace(R.id.fragmentContainer, newInstance, "NotificationPreffOptionFragment");
                    FragmentTransactionHelper.commitTransaction(supportFragmentManager, "fragmentManager.fragments", transaction);
                }
            } else if (str.equals("PREF_DETAIL")) {
                FragmentManager supportFragmentManager2 = getSupportFragmentManager();
                NotificationPreferenceFragment newInstance2 = new NotificationPreferenceFragment();
                // Copying into a new Bundle means the detail fragment always gets non-null
                // arguments, and keys added later to the caller's bundle don't reach it.
                Bundle bundle2 = new Bundle();
                if (bundle != null) {
                    bundle2.putAll(bundle);
                }
                newInstance2.setArguments(bundle2);
                FragmentTransaction transaction2 = supportFragmentManager2.beginTransaction();
                transaction2.replace(R.id.fragmentContainer, newInstance2, "NotificationPreffDetailFragment");
                // only go on the back stack when other fragments are already shown
                if (!AppUtils.hasNoFragments(supportFragmentManager2, "fragmentManager.fragments")) {
                    transaction2.addToBackStack("NotificationPreffDetailFragment");
                }
                transaction2.commit();
            }
        } else if (str.equals("PREF_QUIET_HOURS")) {
            FragmentManager supportFragmentManager3 = getSupportFragmentManager();
            QuietHoursFragment newInstance3 = new QuietHoursFragment();
            // Unlike the detail branch, a null bundle leaves this fragment without arguments.
            if (bundle != null) {
                newInstance3.setArguments(bundle);
            }
            FragmentTransaction transaction3 = supportFragmentManager3.beginTransaction();
            transaction3.replace(R.id.fragmentContainer, newInstance3, "QuietHoursFragment");
            // The same rule as the detail screen applies: when nothing is shown yet, no back stack
            // entry is added, so back leaves the activity instead of returning to an empty
            // container.
            if (!AppUtils.hasNoFragments(supportFragmentManager3, "fragmentManager.fragments")) {
                transaction3.addToBackStack("QuietHoursFragment");
            }
            transaction3.commit();
        }
    }
}

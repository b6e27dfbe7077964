/*
 * Hosts a single screen chosen by a module id string, placing the matching fragment into
 * R.id.fragmentContainer. Callers build the launch intent with createIntent, which stores the id
 * alongside any extra arguments. onCreate reads the id back and, on a fresh start only, passes it
 * with the intent's extras to showModule from BaseActivity. openModule maps known ids to fragments
 * and forwards any other id to Navigator.moduleRouter.
 */
package com.pelnelio.scm.module.common.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.billing.ui.AppUtils;
import faq.ContactSupportFragment;
import app.help.ui.HelpSupportFragment;
import app.message.NewMessageFragment;
import app.mfa.MfaFailedFragment;
import app.mfa.MfaStep2Fragment;
import app.mfa.MfaStepOneFragment;
import app.profile2.FragmentTransactionHelper;
import app.selection.AppSettingsFragment;
import app.selection.LegalFragment;
import faq.FaqDetailFragment;
import faq.FaqFragment;
import app.ui.BaseActivity;

import checks.Preconditions;

import com.sus.scm_cosd.R;

import analytics.AnalyticsTracker;

import navigation.Navigator;

public final class CommonActivity extends BaseActivity implements AnalyticsTracker {

    /**
     * Extras are merged into the same intent, so the extras bundle that onCreate later reads also
     * contains the module id key. A null extras bundle adds nothing.
     */
    public static final Intent createIntent(Context context, String moduleId, Bundle extras) {
        Intent intent = new Intent(context, CommonActivity.class);
        intent.putExtra("com.pelnelio.scm.KEY_MODULE_ID", moduleId);
        if (extras != null) intent.putExtras(extras);
        return intent;
    }

    /**
     * Left empty, because this activity registers no observers or view model of its own.
     */
    @Override
    public void setObservers() {
    }

    @Override
    public void initViewModel() {
    }

    @Override
    public void openModule(String moduleId, Bundle extras) {
        // A null id fails this check before the switch, which would otherwise throw on a null
        // string.
        Preconditions.checkNotNullParameter(moduleId, "moduleId");

        FragmentManager fragmentManager;
        Fragment fragmentNestedFg;
        FragmentTransaction fragmentTransaction;
        Bundle data;
        // Each known id replaces whatever fragment is in the container and tags it with a fixed
        // name. Some tags, such as MFAStep1Fragment and MFAAuthFailed, differ from the class
        // names, so lookups by tag must use these exact strings.
        switch (moduleId) {
            case "LEGAL":
                fragmentManager = this.getSupportFragmentManager();
                Preconditions.checkNotNullExpressionValue(fragmentManager, "supportFragmentManager");
                fragmentNestedFg = new LegalFragment();
                // Extras are attached as they are here, so a null bundle leaves the fragment with
                // no arguments at all.
                if (extras != null) fragmentNestedFg.setArguments(extras);

                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.fragmentContainer, fragmentNestedFg, "LegalFragment");

                FragmentTransactionHelper.commitTransaction(fragmentManager, "fragmentManager.fragments", fragmentTransaction);
                break;
            case "FAQ":
                fragmentManager = this.getSupportFragmentManager();
                Preconditions.checkNotNullExpressionValue(fragmentManager, "supportFragmentManager");
                fragmentNestedFg = (Fragment) (new FaqFragment());
                if (extras != null) fragmentNestedFg.setArguments(extras);

                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.fragmentContainer, fragmentNestedFg, "FaqFragment");

                FragmentTransactionHelper.commitTransaction(fragmentManager, "fragmentManager.fragments", fragmentTransaction);
                break;
            case "CONTACT_SUPPORT":
                fragmentManager = this.getSupportFragmentManager();
                Preconditions.checkNotNullExpressionValue(fragmentManager, "supportFragmentManager");
                fragmentNestedFg = (Fragment) (new ContactSupportFragment());
                if (extras != null) fragmentNestedFg.setArguments(extras);

                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.fragmentContainer, fragmentNestedFg, "ContactSupportFragment");

                FragmentTransactionHelper.commitTransaction(fragmentManager, "fragmentManager.fragments", fragmentTransaction);
                break;
            case "CONTACT_US":
                fragmentManager = this.getSupportFragmentManager();
                Preconditions.checkNotNullExpressionValue(fragmentManager, "supportFragmentManager");
                fragmentNestedFg = (Fragment) (new NewMessageFragment());

                // A fresh Bundle is always set, so this fragment gets non-null arguments even when
                // extras is null. putAll copies the mappings, so adding keys to the arguments
                // later leaves the caller's bundle unchanged.
                data = new Bundle();
                if (extras != null) data.putAll(extras);
                fragmentNestedFg.setArguments(data);

                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.fragmentContainer, fragmentNestedFg, "NewMessageFragment");

                // Only add to the back stack when other fragments are already shown
                if (!AppUtils.isFragmentListEmpty(fragmentManager, "fragmentManager.fragments")) {
                    // When this is the first fragment it is not added to the back stack, so Back
                    // leaves the activity rather than returning to an empty container.
                    fragmentTransaction.addToBackStack("NewMessageFragment");
                }
                // Unlike the other cases, this one commits the transaction itself, after the back
                // stack decision above.
                fragmentTransaction.commit();
                break;
            case "FAQ_DETAIL":
                fragmentManager = this.getSupportFragmentManager();
                Preconditions.checkNotNullExpressionValue(fragmentManager, "supportFragmentManager");
                fragmentNestedFg = (Fragment) (new FaqDetailFragment());
                if (extras != null) fragmentNestedFg.setArguments(extras);

                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.fragmentContainer, fragmentNestedFg, "FaqDetailFragment");

                FragmentTransactionHelper.commitTransaction(fragmentManager, "fragmentManager.fragments", fragmentTransaction);
                break;
            case "MULTI_FACTOR_AUTH":
                fragmentManager = this.getSupportFragmentManager();
                Preconditions.checkNotNullExpressionValue(fragmentManager, "supportFragmentManager");
                fragmentNestedFg = (Fragment) (new MfaStepOneFragment());

                // Uses the same copy-into-a-new-Bundle pattern as CONTACT_US, so both MFA steps
                // always receive non-null arguments.
                data = new Bundle();
                if (extras != null) data.putAll(extras);
                fragmentNestedFg.setArguments(data);

                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.fragmentContainer, fragmentNestedFg, "MFAStep1Fragment");

                FragmentTransactionHelper.commitTransaction(fragmentManager, "fragmentManager.fragments", fragmentTransaction);
                break;
            case "MULTI_FACTOR_AUTH_OTP":
                fragmentManager = this.getSupportFragmentManager();
                Preconditions.checkNotNullExpressionValue(fragmentManager, "supportFragmentManager");
                fragmentNestedFg = (Fragment) (new MfaStep2Fragment());

                data = new Bundle();
                if (extras != null) data.putAll(extras);
                fragmentNestedFg.setArguments(data);

                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.fragmentContainer, fragmentNestedFg, "MFAStep2Fragment");

                FragmentTransactionHelper.commitTransaction(fragmentManager, "fragmentManager.fragments", fragmentTransaction);
                break;
            case "HELP_SUPPORT":
                fragmentManager = this.getSupportFragmentManager();
                Preconditions.checkNotNullExpressionValue(fragmentManager, "supportFragmentManager");
                fragmentNestedFg = (Fragment) (new HelpSupportFragment());
                if (extras != null) fragmentNestedFg.setArguments(extras);

                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.fragmentContainer, fragmentNestedFg, "HelpSupportFragment");

                FragmentTransactionHelper.commitTransaction(fragmentManager, "fragmentManager.fragments", fragmentTransaction);
                break;

            case "APP_SETTING":
                fragmentManager = this.getSupportFragmentManager();
                Preconditions.checkNotNullExpressionValue(fragmentManager, "supportFragmentManager");
                fragmentNestedFg = (Fragment) (new AppSettingsFragment());

                data = new Bundle();
                if (extras != null) data.putAll(extras);
                fragmentNestedFg.setArguments(data);

                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.fragmentContainer, fragmentNestedFg, "AppSettingsFragment");

                FragmentTransactionHelper.commitTransaction(fragmentManager, "fragmentManager.fragments", fragmentTransaction);
                break;
            case "MULTI_AUTH_FAILED":
                fragmentManager = this.getSupportFragmentManager();
                Preconditions.checkNotNullExpressionValue(fragmentManager, "supportFragmentManager");
                fragmentNestedFg = (Fragment) (new MfaFailedFragment());

                data = new Bundle();
                if (extras != null) data.putAll(extras);
                fragmentNestedFg.setArguments(data);

                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.fragmentContainer, fragmentNestedFg, "MFAAuthFailed");

                FragmentTransactionHelper.commitTransaction(fragmentManager, "fragmentManager.fragments", fragmentTransaction);
                break;
            default:
                // Ids not handled here are passed on, with their extras, to the app-wide module
                // router.
                Navigator.moduleRouter.route(this, moduleId, extras);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);

        String moduleId = getIntent().getStringExtra("com.pelnelio.scm.KEY_MODULE_ID");
        // An intent without a module id opens CONTACT_SUPPORT.
        if (moduleId == null) moduleId = "CONTACT_SUPPORT";
        // On recreation the fragment manager restores the hosted fragment itself. Showing the
        // module again would replace that restored fragment and its state with a new one.
        if (savedInstanceState == null) {
            showModule(moduleId, getIntent().getExtras());
        }
    }
}

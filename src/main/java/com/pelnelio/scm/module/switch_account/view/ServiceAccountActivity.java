/*
 * Hosts the service-account screens in one fragment container and picks a screen by a string
 * module id. onCreate takes the id from the launch extras, falling back to SERVICE_ACCOUNTS, and
 * on first creation only passes it with the extras to the inherited showModule. openModule maps
 * four known ids to fragments and hands any other id to Navigator. The accounts list replaces the
 * container directly, while the detail, mailing-address and add screens go on the back stack when
 * fragments already exist. Launcher builds the intent that carries the id in.
 */
package com.pelnelio.scm.module.switch_account.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.mailingaddress.AddServiceAddressFragment;
import app.mailingaddress.MailingAddressFragment;
import app.mailingaddress.ServiceAccountDetailFragment;
import app.mailingaddress.ServiceAccountFragment;
import analytics.AnalyticsTracker;
import app.profile2.FragmentTransactionHelper;
import navigation.Navigator;
import app.billing.ui.AppUtils;
import app.ui.BaseActivity;
import checks.Preconditions;

import com.sus.scm_cosd.R;

import java.util.LinkedHashMap;

public final class ServiceAccountActivity extends BaseActivity implements AnalyticsTracker {
    /**
     * A shared launcher instance; its constructor ignores its argument, so passing null is enough.
     */
    public static final Launcher launcher = new Launcher(null);

    private final LinkedHashMap<Integer, View> _$_findViewCache = new LinkedHashMap<>();
    /**
     * Replaced in onCreate by the KEY_MODULE_ID extra when present; it stays SERVICE_ACCOUNTS when
     * the intent has no extras or no such key.
     */
    public String moduleId = "SERVICE_ACCOUNTS";

    @Override
    public void initViewModel() {
    }

    @Override
    public void setObservers() {
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_service_account);

        Bundle bundle2 = getIntent().getExtras();
        if (bundle2!=null) {
            String moduleId = bundle2.getString("com.pelnelio.scm.KEY_MODULE_ID",
                    this.moduleId);
            Preconditions.checkNotNullExpressionValue(moduleId, "bundle.getString(KEY_MODULE_ID, moduleId)");
            this.moduleId = moduleId;
        }
        // A non-null saved state means the activity is being recreated and the FragmentManager
        // restores its own fragments, so showing the module again would add a duplicate screen.
        if (bundle == null) {
            showModule(moduleId, getIntent().getExtras());
        }
    }

    @Override
    public void openModule(String moduleIdVal, Bundle bundle) {
        Preconditions.checkNotNullParameter(moduleIdVal, "moduleId");
        switch (moduleIdVal) {
            case "SERVICE_ACCOUNTS":
                FragmentManager fragmentManager = getSupportFragmentManager();
                Preconditions.checkNotNullExpressionValue(fragmentManager, "supportFragmentManager");
                ServiceAccountFragment.Companion companion = ServiceAccountFragment.Companion;
                Fragment accountsFragment = new ServiceAccountFragment();
                accountsFragment.setArguments(bundle);
                // The list screen gets no back-stack entry here; the replace is committed through
                // FragmentTransactionHelper.safeTransaction.
                FragmentTransactionHelper.safeTransaction(fragmentManager, "fragmentManager.fragments",
                    fragmentManager.beginTransaction()
                       .replace(R.id.fragmentContainer, accountsFragment,
                                    ServiceAccountFragment.class.getSimpleName())
                );
                return;
            case "SERVICE_ACCOUNT_DETAIL":
                FragmentManager fragmentManager2 = getSupportFragmentManager();
                Preconditions.checkNotNullExpressionValue(fragmentManager2, "supportFragmentManager");
                Fragment detailFragment = new ServiceAccountDetailFragment();
                detailFragment.setArguments(bundle);
                FragmentTransaction beginTransaction = fragmentManager2.beginTransaction()
                        .replace(R.id.fragmentContainer, detailFragment,    ServiceAccountDetailFragment.class.getSimpleName());
                // The detail screen is pushed onto the back stack, named by its simple class name,
                // only when AppUtils.hasNoFragments returns false, so back returns to the fragment
                // it replaced.
                if (!AppUtils.hasNoFragments(fragmentManager2, "fragmentManager.fragments")) {
                    beginTransaction.addToBackStack(ServiceAccountDetailFragment.class.getSimpleName());
                }
                beginTransaction.commit();
                return;
            case "SERVICE_MAILING_ADDRESS":
                FragmentManager fragmentManager3 = getSupportFragmentManager();
                Preconditions.checkNotNullExpressionValue(fragmentManager3, "supportFragmentManager");
                Fragment mailingFragment = new MailingAddressFragment();
                mailingFragment.setArguments(bundle);
                FragmentTransaction beginTransaction2 = fragmentManager3.beginTransaction()
                        .replace(R.id.fragmentContainer, mailingFragment,
                                MailingAddressFragment.class.getSimpleName());
                // Uses the same back-stack rule as the detail screen, keyed by
                // MailingAddressFragment's simple name.
                if (!AppUtils.hasNoFragments(fragmentManager3, "fragmentManager.fragments")) {
                    beginTransaction2.addToBackStack(MailingAddressFragment.class.getSimpleName());
                }
                beginTransaction2.commit();
                return;
            case "SERVICE_ACCOUNT_NEW":
                FragmentManager fragmentManager4 = getSupportFragmentManager();
                Preconditions.checkNotNullExpressionValue(fragmentManager4, "supportFragmentManager");
                // The add screen gets no arguments; the bundle passed to openModule is not
                // attached to it.
                AddServiceAddressFragment addFragment = new AddServiceAddressFragment();
                int startStep = AddServiceAddressFragment.START_STEP;
                FragmentTransaction beginTransaction3 = fragmentManager4.beginTransaction()
                        .replace(R.id.fragmentContainer, addFragment,
                                AddServiceAddressFragment.class.getSimpleName());
                if (!AppUtils.hasNoFragments(fragmentManager4, "fragmentManager.fragments")) {
                    beginTransaction3.addToBackStack(AddServiceAddressFragment.class.getSimpleName());
                }
                beginTransaction3.commit();
                return;
            default:
                // Any id not matched above is passed to Navigator together with the bundle, so
                // this activity also passes other destinations along.
                Navigator.INSTANCE.navigate(this, moduleIdVal, bundle);
                break;
        }
    }

    public static final class Launcher {
        public Launcher(Navigator marker) {
        }

        /**
         * The module id is written before the caller's bundle is merged, so a
         * "com.pelnelio.scm.KEY_MODULE_ID" entry inside the bundle overrides the moduleId argument.
         */
        public final Intent createIntent(Bundle bundle, Context starterActivity, String moduleId) {
            Preconditions.checkNotNullParameter(bundle, "bundle");
            Preconditions.checkNotNullParameter(starterActivity, "starterActivity");
            Preconditions.checkNotNullParameter(moduleId, "moduleId");
            // Example: createIntent(emptyBundle, context, "SERVICE_MAILING_ADDRESS") yields extras
            // that hold only that id, so onCreate sets moduleId to SERVICE_MAILING_ADDRESS and
            // passes it to showModule.
            Intent intent = new Intent(starterActivity, ServiceAccountActivity.class);
            intent.putExtra("com.pelnelio.scm.KEY_MODULE_ID", moduleId);
            intent.putExtras(bundle);
            return intent;
        }
    }
}

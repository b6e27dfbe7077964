/*
 * Hosts the guest-user screens in one fragment container. On a first creation, onCreate reads the
 * module id from the launch intent, keeping "GUEST_USER" when none is given, and passes it with
 * the intent extras to showModule. openModule puts the guest list fragment in place for
 * "GUEST_USER" and the invite fragment for "GUEST_USER_INVITE". Each fragment gets its own copy of
 * the caller's bundle.
 */
package com.pelnelio.scm.module.guest_user.view;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.sus.scm_cosd.R;

import app.extensions.FragmentExtensionsKt;
import strings.StringResolver;
import navigation.Navigator;
import analytics.AnalyticsTracker;
import app.ui.BaseActivity;
import app.ui.ToolbarBuilder;
import app.billing.ui.AppUtils;

import guestuser2.GuestUserFragment;
import guestuser2.InviteUserFragment;

/**
 * Shows the guest list or the invite screen; other module ids are passed to Navigator.
 */
public final class GuestUserActivity extends BaseActivity implements AnalyticsTracker {
    /**
     * Fallback module id; onCreate overwrites it with the intent's value when there are extras, so
     * after creation it holds the id that was requested.
     */
    public String defaultModuleId = "GUEST_USER";

    public GuestUserActivity() {
    }

    @Override
    public ToolbarBuilder getToolbarConfig() {
        // The toolbar title is the invite-guest-user label for every screen of this activity, the
        // guest list included.
        return createToolbar(StringResolver.getLabel(R.string.ML_MYACCOUNT_InviteGuestUser));
    }

    @Override
    public void initViewModel() {
    }

    @Override
    public void setObservers() {
    }

    @Override
    public void openModule(String moduleId, Bundle bundle) {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // A null moduleId throws NullPointerException here.
        if (moduleId.equals("GUEST_USER")) {
            GuestUserFragment guestUserFragment = new GuestUserFragment();
            // Copying into a fresh Bundle gives the fragment non-null arguments even when the
            // caller passes null, and later additions or removals in the caller's bundle do not
            // reach the fragment.
            Bundle bundle2 = new Bundle();
            if (bundle != null) {
                bundle2.putAll(bundle);
            }
            guestUserFragment.setArguments(bundle2);
            // No addToBackStack call appears here, unlike the invite branch; any back stack
            // handling for the list is left to the commit extension.
            FragmentExtensionsKt.commit(supportFragmentManager, "fragmentManager.fragments", supportFragmentManager.beginTransaction().replace(R.id.fragmentContainer, guestUserFragment, "GuestUserFragment"));
        } else if (moduleId.equals("GUEST_USER_INVITE")) {
            InviteUserFragment inviteUserFragment = new InviteUserFragment();
            Bundle bundle3 = new Bundle();
            if (bundle != null) {
                bundle3.putAll(bundle);
            }
            inviteUserFragment.setArguments(bundle3);
            FragmentTransaction transaction = supportFragmentManager.beginTransaction().replace(R.id.fragmentContainer, inviteUserFragment, "InviteUserFragment");
            // Only put the fragment on the back stack when another one is already shown
            if (!AppUtils.hasNoFragments(supportFragmentManager, "fragmentManager.fragments")) {
                transaction.addToBackStack("InviteUserFragment");
            }
            transaction.commit();
        } else {
            // The caller's bundle goes to Navigator as given, possibly null, not as a copy.
            Navigator.INSTANCE.handleModule(this, moduleId, bundle);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_base);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // With extras but no module id key, the current value is passed back as the default,
            // so defaultModuleId stays "GUEST_USER".
            String string = extras.getString("com.pelnelio.scm.KEY_MODULE_ID", this.defaultModuleId);
            this.defaultModuleId = string;
        }
        String str = this.defaultModuleId;
        Intent intent = getIntent();
        // Only a first creation shows a module; on recreation the fragment manager restores the
        // earlier fragment.
        if (bundle == null) {
            showModule(str, intent != null ? intent.getExtras() : null);
        }
    }
}

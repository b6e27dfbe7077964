/*
 * Shows the login help screen. createIntent builds a launch intent for this activity carrying the
 * given bundle as extras, and onCreate places a new LoginHelpFragment in the container with those
 * extras as its arguments. No module id is read, so the help fragment is the only screen this
 * activity shows.
 */
package com.pelnelio.scm.module.loginhelp.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.sus.scm_cosd.R;

import app.extensions.FragmentExtensionsKt;
import app.loginhelp.LoginHelpFragment;
import app.ui.BaseActivity;

public final class LoginHelpActivity extends BaseActivity {

    public static final Intent createIntent(Bundle bundle, Activity starterActivity) {
        Intent intent = new Intent(starterActivity, LoginHelpActivity.class);
        // The bundle's entries are added to the intent's extras, so onCreate later reads them back
        // through getIntent().getExtras().
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    public void initViewModel() {
    }

    @Override
    public void setObservers() {
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_login_help);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        Bundle extras = getIntent().getExtras();
        LoginHelpFragment loginHelpFragment = new LoginHelpFragment();
        if (extras != null) {
            // Without extras the fragment is left with no arguments.
            loginHelpFragment.setArguments(extras);
        }
        int defaultHelpType = LoginHelpFragment.DEFAULT_HELP_TYPE;
        // This runs on every onCreate, recreation included, each time replacing the container's
        // fragment with a new one.
        FragmentExtensionsKt.commit(supportFragmentManager, "fragmentManager.fragments", supportFragmentManager.beginTransaction().replace(R.id.fragmentContainer, loginHelpFragment, "LoginHelpFragment"));
    }
}

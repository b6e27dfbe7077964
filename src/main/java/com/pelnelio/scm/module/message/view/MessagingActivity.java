/*
 * Hosts the messaging screens in one fragment container. On a first creation, onCreate takes the
 * module id from the launch intent, with "INBOX" as fallback, and passes it with the extras to
 * showModule. openModule switches on the id: the inbox replaces the container through the commit
 * extension, while the detail, filter and new-message screens replace it with a tagged transaction
 * that may join the back stack. Each fragment receives its own copy of the caller's bundle.
 */
package com.pelnelio.scm.module.message.view;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.sus.scm_cosd.R;

import app.extensions.FragmentExtensionsKt;
import strings.StringResolver;
import app.message.MessageDetailFragment;
import app.message.MessageFilterFragment;
import app.message.MessagingFragment;
import app.message.NewMessageFragment;
import navigation.Navigator;
import analytics.AnalyticsTracker;
import app.ui.BaseActivity;
import app.ui.ToolbarBuilder;
import app.billing.ui.AppUtils;

/**
 * Routes message module ids to inbox, detail, filter and new-message fragments; anything else goes
 * to Navigator.
 */
public final class MessagingActivity extends BaseActivity implements AnalyticsTracker {
    /**
     * Fallback module id; onCreate replaces it with the intent's value when extras exist, so after
     * creation it holds the requested id.
     */
    public String defaultModuleId = "INBOX";

    public MessagingActivity() {
    }

    @Override
    public ToolbarBuilder getToolbarConfig() {
        // The title is the inbox label for every screen of this activity, detail and filter
        // included.
        return createToolbar(StringResolver.resolve(R.string.ML_Notification_lbl_Inbox));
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
        // A switch on a String calls hashCode on it, so a null moduleId throws
        // NullPointerException before any case runs.
        switch (moduleId) {
            case "INBOX":
                MessagingFragment messagingFragment = new MessagingFragment();
                // Copying into a fresh Bundle gives the fragment non-null arguments even for a
                // null caller bundle, and keeps later changes to the caller's bundle away from the
                // fragment.
                Bundle bundle2 = new Bundle();
                if (bundle != null) {
                    bundle2.putAll(bundle);
                }
                messagingFragment.setArguments(bundle2);
                FragmentExtensionsKt.commit(supportFragmentManager, "fragmentManager.fragments", supportFragmentManager.beginTransaction().replace(R.id.fragmentContainer, messagingFragment, "MessagingFragment"));
                // Each handled case returns, so only ids that match no case reach the Navigator
                // call after the switch.
                return;
            case "MESSAGE_DETAIL":
                MessageDetailFragment messageDetailFragment = new MessageDetailFragment();
                Bundle bundle3 = new Bundle();
                if (bundle != null) {
                    bundle3.putAll(bundle);
                }
                messageDetailFragment.setArguments(bundle3);
                // The same name serves as the fragment tag and as the back stack entry name.
                FragmentTransaction detailTransaction = supportFragmentManager.beginTransaction().replace(R.id.fragmentContainer, messageDetailFragment, "MessageDetailFragment");
                // Only put the fragment on the back stack when another one is already shown
                if (!AppUtils.hasNoFragments(supportFragmentManager, "fragmentManager.fragments")) {
                    detailTransaction.addToBackStack("MessageDetailFragment");
                }
                detailTransaction.commit();
                return;
            case "MESSAGE_FILTER":
                MessageFilterFragment messageFilterFragment = new MessageFilterFragment();
                Bundle bundle4 = new Bundle();
                if (bundle != null) {
                    bundle4.putAll(bundle);
                }
                messageFilterFragment.setArguments(bundle4);
                FragmentTransaction filterTransaction = supportFragmentManager.beginTransaction().replace(R.id.fragmentContainer, messageFilterFragment, "MessageFilterFragment");
                // Example: opening the filter over the inbox records a "MessageFilterFragment"
                // entry, so Back brings the inbox back; opened into an empty container it records
                // none.
                if (!AppUtils.hasNoFragments(supportFragmentManager, "fragmentManager.fragments")) {
                    filterTransaction.addToBackStack("MessageFilterFragment");
                }
                filterTransaction.commit();
                return;
            case "MESSAGE_NEW":
                NewMessageFragment newMessageFragment = new NewMessageFragment();
                Bundle bundle5 = new Bundle();
                if (bundle != null) {
                    bundle5.putAll(bundle);
                }
                newMessageFragment.setArguments(bundle5);
                FragmentTransaction newMessageTransaction = supportFragmentManager.beginTransaction().replace(R.id.fragmentContainer, newMessageFragment, "NewMessageFragment");
                // As with detail and filter, the new-message screen is recorded only when the
                // container already holds a fragment.
                if (!AppUtils.hasNoFragments(supportFragmentManager, "fragmentManager.fragments")) {
                    newMessageTransaction.addToBackStack("NewMessageFragment");
                }
                newMessageTransaction.commit();
                return;
            default:
                break;
        }
        // Unmatched ids get the caller's bundle as given, possibly null, not a copy.
        Navigator.INSTANCE.handleModule(this, moduleId, bundle);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_base);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // With extras but no module id key, the current value is returned as the default, so
            // defaultModuleId stays "INBOX".
            String string = extras.getString("com.pelnelio.scm.KEY_MODULE_ID", this.defaultModuleId);
            this.defaultModuleId = string;
        }
        String str = this.defaultModuleId;
        Intent intent = getIntent();
        // Only a first creation shows a module; after recreation the fragment manager restores the
        // earlier fragment.
        if (bundle == null) {
            showModule(str, intent != null ? intent.getExtras() : null);
        }
    }
}

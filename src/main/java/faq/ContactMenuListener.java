/*
 * Reacts to taps on contact-support rows by branching on the item's itemId. Ids 1, 2, 7 and 8 open
 * the FAQ screen, the connect-me dynamic form, and the submitted and saved service-request
 * screens. Any other id fetches the account on a background thread, waits for it, and opens its
 * FAQ link in the in-app browser. These ids must match those ContactSupportFragment assigns when
 * it builds the list.
 */
package faq;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import app.account3.AccountDetails;
import analytics.AnalyticsTracker;
import app.common.Helpers;
import app.common.SessionManager;
import app.forms.SimpleListItem;
import app.log.ErrorLogger;
import navigation.Navigator;
import app.task.AccountFetchTask;

import com.pelnelio.scm.module.browser.view.SCMBrowserActivity;
import com.pelnelio.scm.module.common.view.CommonActivity;
import com.pelnelio.scm.module.services.view.ServiceActivity;
import com.pelnelio.scm.module.smart_form.view.GarvaVioActivity;

import kotlin.jvm.internal.Intrinsics;
import review.ContactAdapter;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class ContactMenuListener implements ContactAdapter.OnItemClickListener {

    /**
     * Supplies the activity, context and navigation listener each branch needs; it must be
     * attached when a click arrives.
     */
    public final ContactSupportFragment fragment;

    public ContactMenuListener(ContactSupportFragment contactSupportFragment) {
        this.fragment = contactSupportFragment;
    }

    @Override
    public void onItemClick(SimpleListItem menu) {
        switch (menu.itemId) {
            // Id 1 is the FAQ row. It opens CommonActivity on the "FAQ" screen with module and
            // submodule ids "8" in the bundle.
            case 1: {
                Bundle bundle = Helpers.bundleOf("MODULE_ID", "8", "SUBMODULE_ID", "8");
                ContactSupportFragment fragment = this.fragment;
                FragmentActivity activity = fragment.getActivity();
                // Throws if the fragment has been detached, because there is no activity to start
                // from.
                Intrinsics.checkNotNull(activity);
                Intent intent = CommonActivity.createIntent(activity, "FAQ", bundle);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                fragment.startActivity(intent);
                break;
            }
            // Id 2 is the contact-us row. Without a context the tap is silently ignored. Otherwise
            // the bundle carries whether login data is empty and the remaining builder arguments
            // as given.
            case 2:
                Context context = fragment.getContext();
                if (context != null) {
                    GarvaVioActivity.ArgsBuilder factory = GarvaVioActivity.factory;
                    SessionManager sessionManager = SessionManager.INSTANCE;
                    Bundle bundle = GarvaVioActivity.ArgsBuilder.createBundle(factory, "", "", SessionManager.isLoginDataEmpty(), null, 0, null, 0, null, false, 504);
                    Navigator.instance.openModule(context, "DYNAMIC_FORM_CONNECT_ME", bundle);
                }
                break;
            // Ids 7 and 8 build the same service bundle and differ only in the destination key.
            // Both do nothing when the fragment has no navigation listener.
            case 7: {
                AnalyticsTracker mAppListener = fragment.getFragmentCommListener();
                if (mAppListener != null) {
                    mAppListener.navigateTo("TRACK_SERVICE_REQUEST", ServiceActivity.createCallForBundle(2));
                }
                break;
            }
            case 8: {
                AnalyticsTracker mAppListener = fragment.getFragmentCommListener();
                if (mAppListener != null) {
                    mAppListener.navigateTo("SAVED_SERVICE_REQUEST", ServiceActivity.createCallForBundle(2));
                }
                break;
            }
            default:
                // Any other item opens the account's page in the in-app browser
                String faq_onlv_url;
                // A fresh single-thread executor runs the fetch. Calling shutdown right after
                // submit still lets the queued task finish before the thread ends.
                ExecutorService executor = Executors.newSingleThreadExecutor();
                Future future = executor.submit(new AccountFetchTask(0));
                executor.shutdown();
                Object accountDetails;
                try {
                    // Blocks the click thread until the account fetch completes.
                    accountDetails = future.get();
                } catch (InterruptedException | ExecutionException e) {
                    ErrorLogger.log(e);
                    accountDetails = null;
                }
                AccountDetails accountData = (AccountDetails) accountDetails;
                // A missing account or a missing FAQ link both fall back to an empty URL, so the
                // browser is launched either way.
                if (accountData == null || (faq_onlv_url = accountData.getFaq()) == null) {
                    faq_onlv_url = "";
                }
                SCMBrowserActivity.Launcher launcher = SCMBrowserActivity.companion;
                ContactSupportFragment fragment = this.fragment;
                FragmentActivity activity = fragment.getActivity();
                Intrinsics.checkNotNull(activity);
                // Passes the tapped row's text along with the URL.
                SCMBrowserActivity.Launcher.launch(launcher, activity, faq_onlv_url, menu.text, false, false, 24);
                break;
        }
    }
}

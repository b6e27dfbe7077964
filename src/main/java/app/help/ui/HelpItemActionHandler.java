/*
 * Handles taps on the help list built by HelpSupportFragment. Item id 5 opens the account's FAQ
 * address in the in-app browser, and item id 6 opens the phone dialer with the account's customer
 * service number. Both branches get AccountDetails the same way: they run an AccountFetchTask on a
 * single-thread executor and block on its Future, so the tap handler returns only after the fetch
 * finishes or fails. Any other id does nothing.
 */
package app.help.ui;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.pelnelio.scm.module.browser.view.SCMBrowserActivity;

import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.account3.AccountDetails;
import app.forms.SimpleListItem;
import app.log.ErrorLogger;
import review.ContactAdapter;
import app.task.AccountFetchTask;

public final class HelpItemActionHandler implements ContactAdapter.OnItemClickListener {
    /**
     * Host fragment; its activity is used to launch the browser, and the fragment itself starts
     * the dial intent.
     */
    public final HelpSupportFragment fragment;

    public HelpItemActionHandler(HelpSupportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(SimpleListItem item) {
        switch (item.itemId) {
            case 5: {
                AccountFetchTask task = new AccountFetchTask(0);
                ExecutorService service = Executors.newSingleThreadExecutor();
                Future future = service.submit(task);
                // Shutting down right after submit still lets the already-submitted task run; the
                // executor's thread ends once that single task completes.
                service.shutdown();
                Object result = null;
                try {
                    // Waits on the calling thread for the fetch. On interruption or task failure
                    // the exception is logged and result stays null, which the check below turns
                    // into an empty FAQ address.
                    result = future.get();
                } catch (InterruptedException e) {
                    ErrorLogger.logError(e);
                } catch (ExecutionException e) {
                    ErrorLogger.logError(e);
                }
                AccountDetails details = (AccountDetails) result;
                String faq;
                if (details == null || (faq = details.getFaq()) == null) {
                    faq = "";
                }

                SCMBrowserActivity.Launcher companion = SCMBrowserActivity.Companion;
                FragmentActivity activity = this.fragment.getActivity();
                // The item's own text becomes the browser title; the remaining flag and numeric
                // arguments are passed as they stand.
                SCMBrowserActivity.Launcher.launchWithDefaults$default(companion, activity, faq, item.text, false, false, 24);
                break;
            }
            case 6: {
                Fragment fragment = this.fragment;
                // Throws NullPointerException here if the host fragment field is null, before any
                // fetch is started.
                Objects.requireNonNull(fragment);
                StringBuilder builder = new StringBuilder().append("tel:");
                AccountFetchTask task = new AccountFetchTask(0);
                ExecutorService service = Executors.newSingleThreadExecutor();
                Future future = service.submit(task);
                service.shutdown();
                Object result;
                try {
                    result = future.get();
                } catch (InterruptedException e) {
                    ErrorLogger.logError(e);
                    result = null;
                } catch (ExecutionException e) {
                    ErrorLogger.logError(e);
                    result = null;
                }
                AccountDetails details = (AccountDetails) result;
                String phone = null;
                if (details != null) {
                    phone = details.getCustomerServiceNumber()
;
                }

                String dialUri = builder.append(phone).toString();
                Intent callIntent = new Intent("android.intent.action.DIAL");
                // ACTION_DIAL with a tel: URI opens the dialer with the number filled in, but it
                // does not place the call.
                callIntent.setData(Uri.parse(dialUri));
                fragment.startActivity(callIntent);
                break;
            }
            default:
                break;
        }

    }
}

/*
 * Handles taps on the items of a legal screen's list. Items 1, 2 and 3, and 5 fetch account
 * details on a one-off background executor and wait for the result. They then pick the terms,
 * privacy-policy or FAQ link and open it in the in-app browser together with the item's text. Item
 * 4 only dispatches event 3 on the shared subject bus, and any other id is ignored.
 */
package app.selection;

import androidx.fragment.app.FragmentActivity;

import app.account3.AccountDetails;
import checks.Preconditions;
import app.events.SubjectEventBus;
import app.forms.SimpleListItem;
import app.log.ErrorLogger;
import app.task.AccountFetchTask;
import com.pelnelio.scm.module.browser.view.SCMBrowserActivity;
import review.ContactAdapter;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class ActionHandler implements ContactAdapter.OnItemClickListener {
    /**
     * Fragment whose activity starts the browser; it must still be attached when a link item is
     * tapped, because its activity is null-checked and a detached fragment makes that check throw.
     */
    public final LegalFragment host;

    public ActionHandler(LegalFragment legalFragment) {
        this.host = legalFragment;
    }

    @Override // review.ContactAdapter.ItemClickListener
    public void onItemClick(SimpleListItem item) {
        // result stays null when the fetch is interrupted or fails; str keeps its initial value
        // unless a link is found, and that value is what the browser receives.
        Object result = null;
        String str = "";
        // Ids 2 and 3 share one branch and open the same privacy-policy link; each link branch
        // repeats the same fetch, wait and launch steps.
        switch (item.itemId) {
            case 1:
                AccountFetchTask accountFetchTask = new AccountFetchTask(0);
                // A fresh single-thread executor per tap; shutdown right after submit still lets
                // the queued task run, then lets the thread finish so no executor outlives the
                // tap.
                ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
                Future submit = newSingleThreadExecutor.submit(accountFetchTask);
                newSingleThreadExecutor.shutdown();
                try {
                    // get() blocks this thread until the fetch finishes; both failure kinds are
                    // only logged, leaving result null.
                    result = submit.get();
                } catch (InterruptedException e) {
                    ErrorLogger.log(e);
                } catch (ExecutionException e2) {
                    ErrorLogger.log(e2);
                }
                // The task's result is treated as AccountDetails; null here means the fetch
                // produced nothing.
                AccountDetails accountDetails = (AccountDetails) result;
                String termsUrl = accountDetails != null ? accountDetails.getTermsAndCondition() : null;
                if (termsUrl != null) {
                    str = termsUrl;
                }
                SCMBrowserActivity.Launcher launcher = SCMBrowserActivity.Companion;
                FragmentActivity activity = this.host.getActivity();
                // Throws if the host fragment has no activity at this moment.
                Preconditions.checkNotNull(activity);
                // The fetched link and the tapped item's text are passed along with the remaining
                // arguments as shown.
                SCMBrowserActivity.Launcher.launchWithDefaults$default(launcher, activity, str, item.text, false, false, 24);
                return;
            case 2:
            case 3:
                AccountFetchTask accountFetchTask2 = new AccountFetchTask(0);
                // Same single-use executor pattern as the first branch: submit, shut down, then
                // wait on the future.
                ExecutorService newSingleThreadExecutor2 = Executors.newSingleThreadExecutor();
                Future submit2 = newSingleThreadExecutor2.submit(accountFetchTask2);
                newSingleThreadExecutor2.shutdown();
                try {
                    result = submit2.get();
                } catch (InterruptedException e3) {
                    ErrorLogger.log(e3);
                } catch (ExecutionException e4) {
                    ErrorLogger.log(e4);
                }
                AccountDetails accountDetails2 = (AccountDetails) result;
                // Privacy-policy link; a null link or null details keep str unchanged.
                String privacyUrl = accountDetails2 != null ? accountDetails2.getPrivacyPolicy() : null;
                if (privacyUrl != null) {
                    str = privacyUrl;
                }
                SCMBrowserActivity.Launcher launcher2 = SCMBrowserActivity.Companion;
                FragmentActivity activity2 = this.host.getActivity();
                Preconditions.checkNotNull(activity2);
                SCMBrowserActivity.Launcher.launchWithDefaults$default(launcher2, activity2, str, item.text, false, false, 24);
                return;
            case 4:
                SubjectEventBus eventBus = SubjectEventBus.instance;
                // Only the event code is sent; no account fetch happens for this item.
                SubjectEventBus.dispatch(3);
                return;
            case 5:
                AccountFetchTask accountFetchTask3 = new AccountFetchTask(0);
                ExecutorService newSingleThreadExecutor3 = Executors.newSingleThreadExecutor();
                Future submit3 = newSingleThreadExecutor3.submit(accountFetchTask3);
                newSingleThreadExecutor3.shutdown();
                try {
                    result = submit3.get();
                } catch (InterruptedException e5) {
                    ErrorLogger.log(e5);
                } catch (ExecutionException e6) {
                    ErrorLogger.log(e6);
                }
                AccountDetails accountDetails3 = (AccountDetails) result;
                // This branch reads the FAQ link from the fetched details.
                String legalNoticeUrl = accountDetails3 != null ? accountDetails3.getFaq() : null;
                if (legalNoticeUrl != null) {
                    str = legalNoticeUrl;
                }
                SCMBrowserActivity.Launcher launcher3 = SCMBrowserActivity.Companion;
                FragmentActivity activity3 = this.host.getActivity();
                Preconditions.checkNotNull(activity3);
                SCMBrowserActivity.Launcher.launchWithDefaults$default(launcher3, activity3, str, item.text, false, false, 24);
                return;
            default:
                // Unknown item ids do nothing.
                return;
        }
    }
}

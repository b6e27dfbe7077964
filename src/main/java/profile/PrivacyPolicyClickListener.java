/*
 * Opens the privacy policy in the in-app browser when the link span is tapped. It loads the
 * account details on a one-off background thread and waits for them, takes the policy URL from the
 * result and launches the browser with a localized title.
 */
package profile;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.account3.AccountDetails;
import app.task.AccountFetchTask;
import checks.Preconditions;
import com.pelnelio.scm.module.browser.view.SCMBrowserActivity;
import com.sus.scm_cosd.R;
import app.log.ErrorLogger;
import app.spans.LinkSpans;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class PrivacyPolicyClickListener implements LinkSpans.LinkClickListener {

    public final MyProfileFragment fragment;

    public PrivacyPolicyClickListener(MyProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSpanClick(View widget) {
        Preconditions.checkNotNullParameter(widget, "widget");
        AccountFetchTask accountTask = new AccountFetchTask(0);
        // future.get blocks the thread that delivered the click until the task ends; shutdown
        // right after submit lets the worker thread stop once this one task has run.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Future future = executor.submit(accountTask);
        executor.shutdown();
        AccountDetails account = null;
        try {
            account = (AccountDetails) future.get();
        } catch (InterruptedException e) {
            ErrorLogger.logError(e);
        } catch (ExecutionException e) {
            ErrorLogger.logError(e);
        }
        String privacyUrl = account != null ? account.getPrivacyPolicy() : null;
        if (privacyUrl == null) {
            privacyUrl = "";
        }
        SCMBrowserActivity.Launcher launcher = SCMBrowserActivity.Companion;
        FragmentActivity activity = fragment.getActivity();
        // A detached fragment makes checkNotNull throw here, after the account fetch has already
        // run.
        Preconditions.checkNotNull(activity);
        String title = fragment.getLocalizedString(R.string.ML_Msg_PrivacyPolicy);
        SCMBrowserActivity.Launcher.launchWithDefaults$default(launcher, activity, privacyUrl, title, false, false, 24);
    }
}

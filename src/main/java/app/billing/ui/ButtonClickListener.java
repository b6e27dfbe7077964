/*
 * Handles the two EnrollFragment buttons on the UI thread. The terms path runs an account fetch on
 * a one-off background executor, waits for its result and hands the terms URL to the in-app
 * browser. The other path closes the keyboard and sends an enroll request with "0" through the
 * fragment's view model. The branch depends only on the kind fixed at construction.
 */
package app.billing.ui;

import android.content.Context;
import android.view.View;

import app.account3.AccountDetails;
import app.billing.LevelPayViewModel;
import app.task.AccountFetchTask;
import com.pelnelio.scm.module.browser.view.SCMBrowserActivity;
import com.sus.scm_cosd.R;
import app.log.ErrorLogger;
import strings.StringResolver;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Click listener for EnrollFragment; kind 0 opens the terms and conditions page and any other
 * kind asks to leave level pay.
 */
public final class ButtonClickListener implements View.OnClickListener {
    /**
     * Fixed at construction; 0 selects the terms branch and every other value selects the leave
     * branch.
     */
    public final int kind;
    public final EnrollFragment owner;

    public ButtonClickListener(EnrollFragment levelPayFragment, int i10) {
        this.kind = i10;
        this.owner = levelPayFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                EnrollFragment fragment = this.owner;
                checks.Preconditions.checkNotNullParameter(fragment, "this$0");
                String str = StringResolver.getString(R.string.ML_CommonTermsAndConditions);
                AccountFetchTask task = new AccountFetchTask(0);

                // A new single-thread executor is made for each click; calling shutdown right
                // after submit does not cancel the fetch, and lets the thread exit once the task
                // ends.
                ExecutorService service = Executors.newSingleThreadExecutor();

                Future<?> future = service.submit(task);

                service.shutdown();

                Object resultTask = null;
                try {
                    // get blocks until the task finishes. On interruption or a thrown task error
                    // the exception is logged and resultTask stays null, so the browser opens with
                    // an empty URL.
                    resultTask =  future.get();
                } catch (InterruptedException e) {
                    ErrorLogger.log(e);
                } catch (ExecutionException e) {
                    ErrorLogger.log(e);
                }


                // The cast throws ClassCastException if the task returns anything other than
                // AccountDetails; a null result passes through to the empty-URL default.
                AccountDetails accountDetails = (AccountDetails) resultTask;

                String str3 = "";
                if (accountDetails != null) {
                    String url;
                    if((url = accountDetails.getTermsAndCondition())!=null){
                        str3=url;
                    }

                }

                SCMBrowserActivity.Launcher launcher = SCMBrowserActivity.Companion;
                Context context = fragment.getContext();
                checks.Preconditions.checkNotNull(context);
                SCMBrowserActivity.Launcher.launchWithDefaults$default(launcher, context, str3, str, false, false, 24);
                break;
            default:
                EnrollFragment levelPayFragment = this.owner;
                checks.Preconditions.checkNotNullParameter(levelPayFragment, "this$0");
                levelPayFragment.dismissKeyboard();
                LevelPayViewModel levelPayViewModel = levelPayFragment.viewModel;
                // With no view model attached, the click does nothing beyond hiding the keyboard.
                if (levelPayViewModel != null) {
                    levelPayViewModel.enrollLevelPay("0");
                    break;
                }
                break;
        }
    }
}

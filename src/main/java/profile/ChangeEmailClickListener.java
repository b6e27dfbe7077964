/*
 * Click handler that applies a new value to a profile list entry and, for mode 5, may send the
 * user back to login. onClick closes the fragment's helper dialog and passes the value and mode to
 * updateListItem. When mode is 5, it reads a setting through AccountLoadTask to decide whether the
 * email is also used as the user ID.
 */
package profile;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.pelnelio.scm.module.login.view.LoginActivity;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.common.ViewUtilsKt;
import app.log.ErrorLogger;
import tasks.AccountLoadTask;

public final class ChangeEmailClickListener implements View.OnClickListener {
    public final FragmentActivity activity;
    public final int mode;
    public final MyProfileFragment myProfileFragment;
    public final String newEmail;

    public ChangeEmailClickListener(MyProfileFragment myProfileFragment, String newEmail, int mode, FragmentActivity activity) {
        this.myProfileFragment = myProfileFragment;
        this.newEmail = newEmail;
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        MyProfileFragment this$0 = myProfileFragment;
        String newEmail = this.newEmail;
        int mode = this.mode;
        Context activity = this.activity;
        checks.Preconditions.checkNotNullParameter(this$0, "this$0");
        checks.Preconditions.checkNotNullParameter(newEmail, "$newEmail");
        checks.Preconditions.checkNotNullParameter(activity, "$activity");
        androidx.fragment.app.DialogFragment dialog = this$0.helperFragment;
        if (dialog != null) {
            dialog.dismiss();
        }
        Object result = "";
        this$0.updateListItem(newEmail, mode, "");
        Intent intent;
        // 5 is the primary email field
        if (mode == 5) {
            Boolean isUseEmail = false;
            AccountLoadTask getStringTask = new AccountLoadTask("UserID", "Use_Email_ID_as_User_ID", 1);
            // The task runs on a single-thread executor created just for this click. shutdown lets
            // the submitted task finish and then lets the thread end, while get blocks the
            // clicking thread until the result is ready.
            ExecutorService executors = java.util.concurrent.Executors.newSingleThreadExecutor();
            Future task = executors.submit(getStringTask);
            executors.shutdown();
            try {
                // If the wait is interrupted or the task fails, the error is logged and result
                // keeps the empty string set above.
                result = task.get();
            } catch (InterruptedException ex) {
                ErrorLogger.log(ex);
            } catch (ExecutionException exe) {
                ErrorLogger.log(exe);
            }
            checks.Preconditions.checkNotNullExpressionValue(result, "CommonHelper.executeTask\u2026eturnResult(callable, \"\")");
            isUseEmail = ViewUtilsKt.parseBooleanOrFalse((String) result, false, 1);
            if (isUseEmail) {
                // When the setting is true, the app starts LoginActivity with the back stack
                // cleared, so the user cannot navigate back into the profile screen.
                intent = LoginActivity.Launcher.newIntent$default(LoginActivity.companion, activity, null, 2);
                // Start in a new task and clear the existing back stack
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
            }
        }
    }
}

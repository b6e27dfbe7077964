/*
 * One LiveData observer class whose type, fixed at construction, decides which result it handles
 * for a MyProfileFragment. Type 0 receives a message string and saves the fragment's username as
 * the stored login id. Type 1 receives account data for the personal-data export. Any other type
 * receives a ResultEvent and turns it into the matching dialog or snackbar. Each branch first
 * dismisses the fragment's progress dialog. Several branches throw through checkNotNull when the
 * fragment has no activity or context.
 */
package profile;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.pelnelio.scm.application.GlobalAccess;
import com.sus.scm_cosd.R;

import app.chooser.ItemCheckListener;
import app.common.ScmAlertDialog;
import app.common.SnackbarHelper;
import app.common.ViewUtilsKt;
import app.response2.ResultEvent;
import profile2.AccountInfoResponse;
import ui.decor.RetryAction;
import dialogs.FailureDialogCallback;
import session.SessionManager;
import strings.StringResolver;
import success.SuccessArgsBuilder;
import success.SuccessDialogFragment;

public final class AccountLiveDataObserver implements Observer {
    public final int type;
    public final MyProfileFragment myProfileFragment;

    public AccountLiveDataObserver(MyProfileFragment myProfileFragment, int type) {
        this.type = type;
        this.myProfileFragment = myProfileFragment;
    }

    @Override
    public final void onChanged(Object data) {
        MyProfileFragment this$0 = myProfileFragment;
        switch (type) {
            case 0:
                String message = (String) data;
                checks.Preconditions.checkNotNullParameter(this$0, "this$0");
                this$0.dismissDialog();
                // The login id is saved before any dialog is shown, so it is updated even when the
                // fragment has no activity and no dialog appears.
                SessionManager.saveStringValue("loginid", this$0.username, null, 4);
                checks.Preconditions.checkNotNullExpressionValue(message, "it");
                String username = this$0.username;
                FragmentActivity activity = this$0.getActivity();
                if (activity != null) {
                    ScmAlertDialog.DialogHelper.showDialog(ScmAlertDialog.helper, message, activity, null, false, null, new ItemCheckListener(this$0, username, activity, 4), null, null, null, null, false, 2012);
                    return;
                }
                return;
            case 1:
                AccountInfoResponse exportData = (AccountInfoResponse) data;
                checks.Preconditions.checkNotNullParameter(this$0, "this$0");
                this$0.dismissDialog();
                checks.Preconditions.checkNotNullExpressionValue(exportData, "it");
                try {
                    // The response is stored on the fragment before exportPersonalData is called.
                    // Any exception thrown there is caught and printed instead of being passed on.
                    this$0.exportData = exportData;
                    this$0.exportPersonalData();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    checks.Preconditions.checkNotNullParameter(ViewUtilsKt.nullToEmpty(ex.getMessage()), "msg");
                    checks.Preconditions.checkNotNull(GlobalAccess.instance);
                }
                return;
            default:
                ResultEvent resultEvent = (ResultEvent) data;
                checks.Preconditions.checkNotNullParameter(this$0, "this$0");
                this$0.dismissDialog();
                // Branch order matters here. An event tagged SET_USERNAME_TAG always gets a plain
                // OK dialog with its message, whatever its code, and never reaches the code checks
                // below.
                if (checks.Preconditions.areEqual(resultEvent.tag, "SET_USERNAME_TAG")) {
                    ScmAlertDialog.DialogHelper dialogHelper = ScmAlertDialog.helper;
                    String str = resultEvent.message;
                    FragmentActivity currentActivity = this$0.getActivity();
                    checks.Preconditions.checkNotNull(currentActivity);
                    ScmAlertDialog.DialogHelper.showDialog(dialogHelper, str, currentActivity, null, false, this$0.getLocalizedString(R.string.ML_Ok), null, null, null, null, null, false, 2028);
                    return;
                }
                int code = resultEvent.code;
                // Code 401 shows the session-expired dialog instead of the event message.
                if (code == 401) {
                    ScmAlertDialog.DialogHelper dialogHelper2 = ScmAlertDialog.helper;
                    FragmentActivity activity2 = this$0.getActivity();
                    checks.Preconditions.checkNotNull(activity2);
                    dialogHelper2.showSessionExpired(activity2);
                    return;
                }
                if (code == 105) {
                    // Code 105 passes the event to a NavigationCallback attached to the
                    // no-connection dialog.
                    this$0.showNoConnectionDialog(new NavigationCallback(this$0, resultEvent));
                    return;
                }
                // Codes 102 and 103 offer a retry through a RetryAction built from the same event.
                // When there is no activity, the event is dropped without any message.
                if (code == 102 || code == 103) {
                    FragmentActivity activity3 = this$0.getActivity();
                    if (activity3 == null) {
                        return;
                    }
                    String retryText = GlobalAccess.getGlobalApp().getResources().getString(R.string.retry);
                    checks.Preconditions.checkNotNullExpressionValue(retryText, "GlobalAccess.getGlobalAp\u2026esources.getString(resId)");
                    // -2 keeps the snackbar shown until dismissed
                    SnackbarHelper.Helper.showSnackbar(SnackbarHelper.helper, activity3, resultEvent.message, -2, retryText, new RetryAction(this$0, resultEvent, 23), null, null, 0, 224);
                    return;
                }
                // Any other code, for example 500, falls through to here and shows a failure
                // dialog with the failure icon, colour, label and the event message.
                SuccessArgsBuilder successArgsBuilder = new SuccessArgsBuilder();
                successArgsBuilder.statusIconCode = StringResolver.getString(R.string.scm_failure);
                Context context2 = this$0.getContext();
                checks.Preconditions.checkNotNull(context2);
                successArgsBuilder.setStatusColor(context2.getColor(R.color.scm_failure_color));
                successArgsBuilder.setTransactionStatusLabel(this$0.getLocalizedString(R.string.ML_FAILURE));
                successArgsBuilder.setTransactionMessage(resultEvent.message);
                Bundle arguments = successArgsBuilder.build();
                SuccessDialogFragment.Companion.show(this$0.getChildFragmentManager(), arguments, new FailureDialogCallback(), null);
        }
    }
}

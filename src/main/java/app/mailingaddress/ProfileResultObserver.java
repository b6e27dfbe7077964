/*
 * Observes results for the service account detail screen in one of three modes picked by the kind
 * code, and every mode first closes the progress dialog. Kind 0 rebuilds the account row list and
 * then shows the message in an alert with a click action. Kind 1 shows the message in a plain
 * alert. Any other kind receives a ResultEvent and maps its code to a response: 102 or 103 show a
 * snackbar with Retry, 105 shows the no-connection dialog, 401 shows the session-expired dialog,
 * and any other code shows a failure result dialog carrying the event's message.
 */
package app.mailingaddress;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import checks.Preconditions;
import com.pelnelio.scm.application.GlobalAccess;
import com.sus.scm_cosd.R;
import app.common.ScmAlertDialog;
import app.common.SnackbarHelper;
import app.response2.ResultEvent;
import strings.StringResolver;
import success.SuccessArgsBuilder;
import success.SuccessDialogFragment;
import app.thermostat2.ThermostatClickListener;

public final class ProfileResultObserver implements Observer {
    /**
     * The kind fixes the payload cast in onChanged: String for kinds 0 and 1 and ResultEvent
     * otherwise, so a mismatched payload throws ClassCastException.
     */
    public final int kind;
    public final ServiceAccountDetailFragment fragment;

    public ProfileResultObserver(ServiceAccountDetailFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {

        switch (this.kind) {
            case 0:
                ServiceAccountDetailFragment serviceAccountDetailFragment = this.fragment;
                String str = (String) obj;
                Preconditions.checkNotNullParameter(serviceAccountDetailFragment, "this$0");
                serviceAccountDetailFragment.dismissDialog();
                // The rows are rebuilt before the activity check, so the list refreshes even when
                // the alert cannot be shown.
                serviceAccountDetailFragment.setAccountList(serviceAccountDetailFragment.buildAccountItems());
                Preconditions.checkNotNullValue(str, "it");
                FragmentActivity activity = serviceAccountDetailFragment.getActivity();
                if (activity != null) {
                    ScmAlertDialog.DialogHelper dialogHelper = ScmAlertDialog.helper;
                    // The alert's click action is a ProfileClickListener bound to this fragment
                    // with kind 1.
                    ScmAlertDialog.DialogHelper.show$default(dialogHelper, str, activity, null, false, null, new ProfileClickListener(serviceAccountDetailFragment, 1), null, null, null, null, false, 2012);
                    return;
                }
                return;
            case 1:
                ServiceAccountDetailFragment serviceAccountDetailFragment2 = this.fragment;
                String str2 = (String) obj;
                Preconditions.checkNotNullParameter(serviceAccountDetailFragment2, "this$0");
                serviceAccountDetailFragment2.dismissDialog();
                FragmentActivity activity2 = serviceAccountDetailFragment2.getActivity();
                if (activity2 != null) {
                    ScmAlertDialog.DialogHelper dialogHelper2 = ScmAlertDialog.helper;
                    Preconditions.checkNotNullValue(str2, "message");
                    // No click handler is passed, so this alert only shows the message.
                    ScmAlertDialog.DialogHelper.show$default(dialogHelper2, str2, activity2, null, false, null, null, null, null, null, null, false, 2044);
                    return;
                }
                return;
            default:
                ServiceAccountDetailFragment serviceAccountDetailFragment3 = this.fragment;
                ResultEvent resultEvent = (ResultEvent) obj;
                Preconditions.checkNotNullParameter(serviceAccountDetailFragment3, "this$0");
                serviceAccountDetailFragment3.dismissDialog();
                int i = resultEvent.code;
                // Codes 102 and 103 share one response; the snackbar action receives the fragment
                // and the event.
                if (i == 102 || i == 103) {
                    FragmentActivity activity3 = serviceAccountDetailFragment3.getActivity();
                    if (activity3 != null) {
                        SnackbarHelper.Companion companion = SnackbarHelper.Companion;
                        String str3 = resultEvent.message;
                        // The Retry label is read from the application resources, not from the
                        // fragment's localized strings.
                        String string = GlobalAccess.getGlobalApplication().getResources().getString(R.string.retry);
                        Preconditions.checkNotNullValue(string, "GlobalAccess.getGlobalAp\u2026esources.getString(resId)");
                        SnackbarHelper.Companion.showOnActivity$default(companion, activity3, str3, -2, string, new ThermostatClickListener(serviceAccountDetailFragment3, resultEvent, 1), null, null, 0, 224);
                        return;
                    }
                    return;
                } else if (i == 105) {
                    // The no-connection dialog gets an ActionListener that holds the fragment and
                    // the event.
                    serviceAccountDetailFragment3.showNoConnectionDialog(new ActionListener(serviceAccountDetailFragment3, resultEvent));
                    return;
                } else if (i != 401) {
                    SuccessArgsBuilder successArgsBuilder = new SuccessArgsBuilder();
                    successArgsBuilder.statusIconCode = StringResolver.getString(R.string.scm_failure);
                    Context context = serviceAccountDetailFragment3.getContext();
                    // getContext is needed here to read the failure colour.
                    Preconditions.checkNotNull(context);
                    successArgsBuilder.setStatusColor(context.getColor(R.color.scm_failure_color));
                    successArgsBuilder.setTransactionStatusLabel(serviceAccountDetailFragment3.getLocalizedString(R.string.ML_FAILURE));
                    successArgsBuilder.setTransactionMessage(resultEvent.message);
                    Bundle build = successArgsBuilder.build();
                    FragmentManager childFragmentManager = serviceAccountDetailFragment3.getChildFragmentManager();
                    // The result dialog is shown in the child fragment manager with an
                    // EmptyListener as its callback.
                    SuccessDialogFragment.Companion.show(childFragmentManager, build, new EmptyListener(), null);
                    return;
                } else {
                    // Code 401 shows the session-expired dialog on the fragment's activity.
                    ScmAlertDialog.DialogHelper dialogHelper3 = ScmAlertDialog.helper;
                    FragmentActivity activity4 = serviceAccountDetailFragment3.getActivity();
                    Preconditions.checkNotNull(activity4);
                    dialogHelper3.showSessionExpired(activity4);
                    return;
                }
        }
    }
}

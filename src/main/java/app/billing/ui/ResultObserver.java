/*
 * Observer for AutoPayFragment2, with two modes selected by type. Type 0 replaces the fragment's
 * billingItems with the received list and sets up its RecyclerView again. Other types receive a
 * ResultEvent and route it by status code: 102 and 103 show a snackbar with a retry action, 105 a
 * no-connection dialog, 401 the session-expired dialog, and any other code a failure dialog unless
 * the event's tag is GET_AUTOPAY. Every path dismisses the progress dialog first.
 */
package app.billing.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import ui.decor.RetryAction;
import app.common.ScmAlertDialog;
import app.common.SnackbarHelper;
import app.device.security.SecurityUtils;
import app.response2.ResultEvent;
import com.pelnelio.scm.application.GlobalAccess;
import com.sus.scm_cosd.R;
import kotlin.jvm.internal.Intrinsics;
import strings.StringResolver;
import success.SuccessArgsBuilder;
import success.SuccessDialogFragment;

import java.util.ArrayList;

public final class ResultObserver implements Observer {

    public final int type;

    public final AutoPayFragment2 fragment;

    public ResultObserver(AutoPayFragment2 autoPayFragment2, int type) {
        this.type = type;
        this.fragment = autoPayFragment2;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.type) {
            case 0: {
                AutoPayFragment2 autoPayFragment2 = this.fragment;
                ArrayList arrayList = (ArrayList) obj;
                Intrinsics.checkNotNullParameter(autoPayFragment2, "this$0");
                autoPayFragment2.dismissDialog();
                // The same list object is cleared and refilled. A null list would throw in addAll
                // after the old items are already gone.
                autoPayFragment2.billingItems.clear();
                autoPayFragment2.billingItems.addAll(arrayList);
                autoPayFragment2.setupRecyclerView();
                return;
            }
            default: {
                AutoPayFragment2 autoPayFragment22 = this.fragment;
                ResultEvent resultEvent = (ResultEvent) obj;
                Intrinsics.checkNotNullParameter(autoPayFragment22, "this$0");
                autoPayFragment22.dismissDialog();
                switch (resultEvent.statusCode) {
                    case 102:
                    case 103: {
                        FragmentActivity activity = autoPayFragment22.getActivity();
                        if (activity != null) {
                            SnackbarHelper.Companion companion = SnackbarHelper.companion;
                            String errorMsg = resultEvent.message;
                            String string = GlobalAccess.getAppContext().getResources().getString(R.string.retry);
                            Intrinsics.checkNotNullExpressionValue(string, "GlobalAccess.getGlobalAp\u2026esources.getString(resId)");
                            // -2 is Snackbar.LENGTH_INDEFINITE, so the bar stays until it is acted
                            // on or dismissed. The retry label is read from the application
                            // context, and RetryAction receives the fragment, the failed event and
                            // mode 2.
                            SnackbarHelper.Companion.showOnActivity$default(companion, activity, errorMsg, -2, string, new RetryAction(autoPayFragment22, resultEvent, 2), null, null, 0, 224);
                        }
                        return;
                    }
                    case 105:
                        // ItemCallback is built with the failed event, so the dialog's retry has
                        // it at hand.
                        autoPayFragment22.showNoConnectionDialog(new ItemCallback(autoPayFragment22, resultEvent));
                        return;
                    case 401: {
                        ScmAlertDialog.DialogHelper alertDialog = ScmAlertDialog.companion;
                        FragmentActivity activity = autoPayFragment22.getActivity();
                        // This throws if the fragment has no activity; unlike the 102/103 case,
                        // there is no null check here.
                        Intrinsics.checkNotNull(activity);
                        alertDialog.showSessionExpired(activity);
                        return;
                    }
                    default:
                        String tag = resultEvent.tag;
                        // A failure tagged GET_AUTOPAY shows nothing beyond dismissing the
                        // progress dialog. Every other tag gets a failure dialog with the event's
                        // message.
                        if (!Intrinsics.areEqual(tag, "GET_AUTOPAY")) {
                            SuccessArgsBuilder successArgsBuilder = new SuccessArgsBuilder();
                            successArgsBuilder.statusIconCode = StringResolver.getString(R.string.scm_failure);
                            Context context = autoPayFragment22.getContext();
                            // The context must be present to resolve the failure color; otherwise
                            // this throws.
                            Intrinsics.checkNotNull(context);
                            successArgsBuilder.setStatusColor(context.getColor(R.color.scm_failure_color));
                            successArgsBuilder.setTransactionStatusLabel(autoPayFragment22.getLocalizedString(R.string.ML_FAILURE));
                            successArgsBuilder.setTransactionMessage(resultEvent.message);
                            Bundle build = successArgsBuilder.build();
                            SuccessDialogFragment.Companion.show(autoPayFragment22.getChildFragmentManager(), build, new SecurityUtils(), null);
                        }
                        return;
                }
            }
        }
    }
}

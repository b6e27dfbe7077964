/*
 * Observes two kinds of results for a donation fragment, with the branch chosen by the kind given
 * at construction. Kind 0 receives a list of payment methods. It replaces the fragment's list,
 * selects the first method that matches the selected name, and refreshes the method view. Any
 * other kind receives a ResultEvent and maps its code and type to a retry snackbar, a
 * no-connection dialog, a session-expired dialog, a plain alert or a failure result dialog. Both
 * branches dismiss the progress dialog first.
 */
package app.billing.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import com.pelnelio.scm.application.GlobalAccess;
import com.sus.scm_cosd.R;

import java.util.Iterator;
import java.util.List;

import app.common.ScmAlertDialog;
import app.common.SnackbarHelper;
import app.payment.PaymentMethod;
import app.profile2.ItemClickHandler;
import app.response2.ResultEvent;
import checks.Preconditions;
import strings.StringResolver;
import success.SuccessArgsBuilder;
import success.SuccessDialogFragment;

public final class ResultObserver2 implements Observer {
    /**
     * Fixes both the branch to run and the type the observed value is cast to: a List for 0, and a
     * ResultEvent for anything else.
     */
    public final int kind;
    public final MakeDonationFragment owner;

    public ResultObserver2(MakeDonationFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object value) {
        switch (this.kind) {
            case 0: {
                MakeDonationFragment mdf = this.owner;
                List<PaymentMethod> methods = (List) value;
                Preconditions.checkNotNullParameter(mdf, "this$0");
                mdf.dismissDialog();
                // The list is cleared and then refilled, so it holds exactly the methods just
                // delivered, in the order they came.
                mdf.paymentMethodList.clear();
                mdf.paymentMethodList.addAll(methods);
                // The search stops at the first method whose name matches, so later matches are
                // ignored.
                Iterator<PaymentMethod> iterator = mdf.paymentMethodList.iterator();
                PaymentMethod matched = null;
                while (iterator.hasNext()) {
                    Object element = iterator.next();
                    PaymentMethod method = (PaymentMethod) element;
                    if (method.matchesSelectedName()) {
                        matched = method;
                        break;
                    }
                }
                // If nothing matches, the selection is set to null rather than keeping the
                // previous choice.
                mdf.selectedPaymentMethod = matched;
                mdf.updatePaymentMethodView();
                break;
            }
            default: {
                MakeDonationFragment mdf = this.owner;
                ResultEvent event = (ResultEvent) value;
                Preconditions.checkNotNullParameter(mdf, "this$0");
                mdf.dismissDialog();
                int code = event.code;
                // Codes 102 and 103 both lead to the retry snackbar, 105 to the no-connection
                // dialog and 401 to the session-expired dialog; every other code is sorted by
                // event type.
                if (code != 102 && code != 103) {
                    if (code != 105) {
                        if (code != 401) {
                            if (Preconditions.areEqual(event.type, "PAYMENT_EXTENSION")) {
                                ScmAlertDialog.DialogHelper dialogHelper = ScmAlertDialog.helper;
                                String message = event.message;
                                FragmentActivity activity = mdf.getActivity();
                                Preconditions.checkNotNull(activity);
                                ScmAlertDialog.DialogHelper.show$default(dialogHelper, message, activity, null, false, null, null, null, null, null, null, false, 2044);
                            } else {
                                SuccessArgsBuilder builder = new SuccessArgsBuilder();
                                // The failure dialog's icon, colour, label and message are all set
                                // from resources or from the event before the bundle is built.
                                builder.statusIconCode = StringResolver.getString(R.string.scm_failure);
                                Context context = mdf.getContext();
                                Preconditions.checkNotNull(context);
                                builder.setStatusColor(context.getColor(R.color.scm_failure_color));
                                builder.setTransactionStatusLabel(mdf.getLocalizedString(R.string.ML_FAILURE));
                                builder.setTransactionMessage(event.message);
                                Bundle countdownArg = builder.build();
                                SuccessDialogFragment.Companion companion = SuccessDialogFragment.Companion;
                                FragmentManager fragmentManager = mdf.getChildFragmentManager();
                                // The dialog is given a callback object of its own class.
                                EmptyCallback listener = new EmptyCallback();
                                companion.show(fragmentManager, countdownArg, listener, null);
                            }
                        } else {
                            ScmAlertDialog.DialogHelper dialogHelper = ScmAlertDialog.helper;
                            FragmentActivity activity = mdf.getActivity();
                            Preconditions.checkNotNull(activity);
                            dialogHelper.showSessionExpired(activity);
                        }
                    } else {
                        // The no-connection dialog is given a retry action with an empty body.
                        mdf.showNoConnectionDialog(() -> { });
                    }
                } else {
                    FragmentActivity activity2 = mdf.getActivity();
                    // If the fragment is no longer attached to an activity, the snackbar is
                    // skipped and the event is dropped.
                    if (activity2 != null) {
                        SnackbarHelper.Companion companion2 = SnackbarHelper.companion;
                        String text = event.message;
                        // The retry label comes from the global application context, not from the
                        // fragment's localized strings.
                        String retrysg = GlobalAccess.getGlobalAppContext().getResources().getString(R.string.retry);
                        Preconditions.checkNotNullExpressionValue(retrysg, "GlobalAccess.getGlobalAp\u2026esources.getString(resId)");
                        SnackbarHelper.Companion.showOnActivity$default(companion2, activity2, text, -2, retrysg, ItemClickHandler.makeDonationAction, null, null, 0, 224);
                    }
                }
                break;
            }
        }
    }
}

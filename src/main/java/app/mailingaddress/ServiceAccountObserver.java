/*
 * Observes two data streams for the service account screen, with the index chosen at construction
 * deciding how the received value is cast and handled. Index 0 takes an AccountAdapterItem, stores
 * it on the fragment and, when it has accounts, puts a new ServiceAccountAdapter on the account
 * list. Any other index takes a ResultEvent and, by its response code, shows a retry snackbar, a
 * no-connection dialog, a session-expired alert or a failure dialog. Both paths dismiss the
 * fragment's dialog first.
 */
package app.mailingaddress;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.scm.application.GlobalAccess;
import com.sus.scm_cosd.R;

import java.util.ArrayList;

import app.common.ScmAlertDialog;
import app.common.SnackbarHelper;
import app.response2.ResultEvent;
import success.SuccessArgsBuilder;
import success.SuccessDialogFragment;
import app.thermostat2.ThermostatClickListener;
import checks.Preconditions;
import model.AccountAdapterItem;
import model.AccountData;
import model.MailingAddress;
import strings.StringResolver;

public final class ServiceAccountObserver implements Observer {

    public final int index;
    public final ServiceAccountFragment fragment;

    public ServiceAccountObserver(ServiceAccountFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.index) {
            case 0:
                AccountAdapterItem accountAdapterItem = (AccountAdapterItem) obj;
                ServiceAccountFragment listFragment = this.fragment;
                Preconditions.checkNotNullParameter(listFragment, "this$0");
                listFragment.dismissDialog();
                // Stored before the adapter is built; ServiceAccountClickListener later reads the
                // accounts from this same item when the selection changes.
                listFragment.accountAdapter = accountAdapterItem;
                FragmentActivity activity = listFragment.getActivity();
                if (activity != null) {
                    AccountAdapterItem currentItem = listFragment.accountAdapter;
                    ArrayList<AccountData> accounts = currentItem == null ? null : currentItem.accounts;
                    ArrayList<MailingAddress> mailingAddressList;
                    // A null item or null mailingInfos becomes an empty list, so the adapter
                    // always gets a non-null address list.
                    if (currentItem == null || (mailingAddressList = currentItem.mailingInfos) == null) {
                        mailingAddressList = new ArrayList<>(0);
                    }
                    // The condition is true only for a non-empty account list; a null or empty
                    // list builds no adapter, leaving whatever the list showed before.
                    if ((accounts == null || accounts.isEmpty() ? 1 : 0) == 0) {
                        ServiceAccountAdapter serviceAccountAdapter = new ServiceAccountAdapter(activity, accounts, mailingAddressList);
                        // Listeners are assigned before setAdapter so the first holder creation
                        // and binding already see them.
                        serviceAccountAdapter.accountSelectionListener = listFragment.accountSelectListener;
                        serviceAccountAdapter.accountSelectionListenerOwner = listFragment;
                        RecyclerView recyclerView = (RecyclerView) listFragment._$_findCachedViewById(R.id.rcvServiceAccountList);
                        if (recyclerView != null) {
                            recyclerView.setAdapter(serviceAccountAdapter);
                        }
                    }
                }
                return;
            default:
                ResultEvent resultEvent = (ResultEvent) obj;
                ServiceAccountFragment resultFragment = this.fragment;
                Preconditions.checkNotNullParameter(resultFragment, "this$0");
                resultFragment.dismissDialog();
                int responseCode = resultEvent.responseCode;
                // Routing by response code: 102 or 103 shows a snackbar with a retry action, 105
                // the no-connection dialog, 401 the session-expired alert, and every other code
                // the failure dialog with the event message. For example, 105 retries through
                // FailureRetryCallback with the event's request tag.
                if (responseCode != 102 && responseCode != 103) {
                    if (responseCode != 105) {
                        if (responseCode != 401) {
                            SuccessArgsBuilder successArgsBuilder = new SuccessArgsBuilder();
                            successArgsBuilder.statusIconCode = StringResolver.getString(R.string.scm_failure);
                            Context context = resultFragment.getContext();
                            Preconditions.checkNotNull(context);
                            successArgsBuilder.setStatusColor(context.getColor(R.color.scm_failure_color));
                            successArgsBuilder.setTransactionStatusLabel(resultFragment.getLocalizedString(R.string.ML_FAILURE));
                            successArgsBuilder.setTransactionMessage(resultEvent.message);
                            Bundle bundle = successArgsBuilder.build();
                            // The failure dialog receives a new ServiceConfigProvider, whose
                            // onCallback does nothing.
                            SuccessDialogFragment.Companion.show(resultFragment.getChildFragmentManager(), bundle, new ServiceConfigProvider(), null);
                        } else {
                            ScmAlertDialog.DialogHelper dialogHelper = ScmAlertDialog.helper;
                            FragmentActivity sessionActivity = resultFragment.getActivity();
                            Preconditions.checkNotNull(sessionActivity);
                            dialogHelper.showSessionExpired(sessionActivity);
                        }
                    } else {
                        resultFragment.showNoConnectionDialog(new FailureRetryCallback(resultFragment, resultEvent));
                    }
                } else {
                    FragmentActivity retryActivity = resultFragment.getActivity();
                    if (retryActivity != null) {
                        SnackbarHelper.Companion companion = SnackbarHelper.companion;
                        String message = resultEvent.message;
                        String retryLabel = GlobalAccess.getAppContext().getResources().getString(R.string.retry);
                        Preconditions.checkNotNullExpressionValue(retryLabel, "GlobalAccess.getGlobalAp\u2026esources.getString(resId)");
                        // The retry action is a ThermostatClickListener over this fragment and
                        // event with code 3; the snackbar needs a live activity and is skipped
                        // otherwise.
                        SnackbarHelper.Companion.showOnActivity$default(companion, retryActivity, message, -2, retryLabel, new ThermostatClickListener(resultFragment, resultEvent, 3), null, null, 0, 224);
                    }
                }
                return;
        }
    }
}

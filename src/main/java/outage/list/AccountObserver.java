/*
 * Observes data for the outage list screen, with kind choosing between two roles, and dismisses
 * the loading dialog first in both. Kind 0 receives OutageDetails and stores them in the fragment
 * state. It then passes the filter and details to the child list of the selected tab, redraws the
 * list and re-applies the selection. Any other kind receives a ResultEvent and chooses a reaction
 * by its code: a retry snackbar, a no-connection dialog, session recovery or expiry, or a failure
 * dialog. Session recovery hands off to UserIdCallback, and retries go through
 * RetryActionListener, both of which reload by the event's title.
 */
package outage.list;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import app.common.ScmAlertDialog;
import app.common.SessionManager;
import app.common.SnackbarHelper;
import app.login.UserApiClient;
import app.response2.ResultEvent;
import app.ui.BaseFragment;

import checks.Preconditions;

import com.pelnelio.scm.application.GlobalAccess;
import com.sus.scm_cosd.R;

import enums.EnumOrdinals;

import outage.OutageDetails;
import outage.OutageState;

import success.SuccessArgsBuilder;
import success.SuccessDialogFragment;

import strings.StringResolver;

public final class AccountObserver implements Observer {
    /**
     * 0 handles loaded OutageDetails; any other value handles ResultEvent errors.
     */
    public final int kind;
    public final OutageFragment owner;

    public AccountObserver(OutageFragment outageFragment, int i10) {
        this.kind = i10;
        this.owner = outageFragment;
    }

    @Override
    public final void onChanged(Object value) {
        switch (this.kind) {
            case 0: {
                OutageFragment fragment = this.owner;
                OutageDetails details = (OutageDetails) value;
                fragment.dismissDialog();
                OutageState state = fragment.state;
                state.details = details;
                fragment.state = state;
                // Hand the new details to the list of the selected tab
                int tab = EnumOrdinals.ordinal(fragment.tabType);
                // Ordinal 0 feeds currentFragment and 1 feeds plannedFragment; any other ordinal
                // updates no child, and a child that has not been created yet is skipped.
                if (tab != 0) {
                    if (tab == 1) {
                        PlannedOutageFragment planned = fragment.plannedFragment;
                        if (planned != null) {
                            planned.filter = fragment.state.filter;
                        }
                        if (planned != null) {
                            planned.details = fragment.state.details;
                        }
                    }
                } else {
                    CurrentOutageFragment current = fragment.currentFragment;
                    if (current != null) {
                        current.filter = fragment.state.filter;
                    }
                    if (current != null) {
                        current.details = fragment.state.details;
                    }
                }
                // The list is redrawn first, and then the stored selectedPosition is re-applied to
                // the new data.
                fragment.refreshList();
                fragment.updateSelection(fragment.selectedPosition);
                return;
            }
            default: {
                OutageFragment fragment = this.owner;
                ResultEvent event = (ResultEvent) value;
                fragment.dismissDialog();
                int code = event.code;
                // Codes 102 and 103 get a retry snackbar, 105 the no-connection dialog, 401
                // session handling, and anything else a failure dialog.
                if (code != 102 && code != 103) {
                    if (code != 105) {
                        if (code != 401) {
                            SuccessArgsBuilder builder = new SuccessArgsBuilder();
                            // The failure dialog uses the failure icon and colour, the ML_FAILURE
                            // label as its title and the event message as its body.
                            builder.iconText = StringResolver.getString(R.string.scm_failure);
                            Context context = fragment.getContext();
                            Preconditions.checkNotNull(context);
                            builder.setIconColor(context.getColor(R.color.scm_failure_color));
                            builder.setTitle(fragment.getLabel(R.string.ML_FAILURE));
                            builder.setMessage(event.message);
                            Bundle bundle = builder.build();
                            SuccessDialogFragment.Companion.show(fragment.getChildFragmentManager(), bundle, new RemoteConfigProvider(), null);
                        } else {
                            // Session expired: fetch a new user id and retry the request, or end the session
                            if (SessionManager.canRestoreSession()) {
                                // The failed request's title is kept in BaseFragment.logTag so
                                // that UserIdCallback can reload it once a new user id arrives.
                                BaseFragment.logTag = String.valueOf(event.title);
                                fragment.showLoadingDialog();
                                // This tag must match the one UserIdCallback checks, or the result
                                // is ignored.
                                new UserApiClient(new UserIdCallback(fragment)).fetchUserId("USERLOGIN_GETID");
                            } else {
                                ScmAlertDialog.Companion companion = ScmAlertDialog.Companion;
                                FragmentActivity activity = fragment.getActivity();
                                Preconditions.checkNotNull(activity);
                                companion.showSessionExpired(activity);
                            }
                        }
                    } else {
                        // A retry reloads using the failed event's title.
                        fragment.showNoConnectionDialog(new RetryActionListener(fragment, event));
                    }
                } else {
                    String tag = event.title;
                    FragmentActivity activity = fragment.getActivity();
                    // No snackbar is shown when the fragment has no activity.
                    if (activity != null) {
                        SnackbarHelper.Companion companion = SnackbarHelper.Companion;
                        String message = event.message;
                        String string = GlobalAccess.getGlobalApp().getResources().getString(R.string.retry);
                        // -2: the snackbar stays until the user acts on it
                        SnackbarHelper.Companion.show$default(companion, activity, message, -2, string, new RetryClickListener(fragment, tag, 0), null, null, 0, 224);
                    }
                }
                return;
            }
        }
    }
}

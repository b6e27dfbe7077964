/*
 * Observer for token handling on the thermostat selection screen, with behaviour fixed by type.
 * Role 0 parses a JSON string for an access token and a refresh token. It posts both to the
 * save-refresh-token endpoint through the view model's repository, together with the signed-in
 * account's user id, account number and stored login token. The other role receives a failed
 * ResultEvent, closes the progress dialog and picks a reaction by its error code. Checked
 * exceptions, such as a JSONException from malformed input, are rethrown unchecked.
 */
package app.thermostat2;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.pelnelio.scm.application.GlobalAccess;
import com.sus.scm_cosd.R;

import java.util.HashMap;
import java.util.Objects;

import org.json.JSONObject;

import app.account3.AccountInfo;
import app.billing.ui.ClickActionListener;
import app.auth.BaseRepository;
import thermostat.ThermostatRepository;
import strings.StringResolver;
import app.response2.ResultEvent;
import session.SessionManager;
import success.SuccessArgsBuilder;
import success.SuccessDialogFragment;
import app.common.ScmAlertDialog;
import app.common.SnackbarHelper;
import app.common.ViewUtilsKt;
import thermostat2.ThermostatViewModel;

public final class HoneywellTokenObserver implements Observer {
    // 0: save the received tokens; any other value: handle an error result
    public final int type;
    public final ThermostatSelectionFragment fragment;

    public HoneywellTokenObserver(ThermostatSelectionFragment thermostatSelectionFragment, int id) {
        this.type = id;
        this.fragment = thermostatSelectionFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        try {
            ThermostatSelectionFragment fragment = this.fragment;
            switch (this.type) {
                case 0: {
                    String str = (String) obj;
                    JSONObject jSONObject = new JSONObject(str);
                    // Missing keys give empty strings, so the save request is still sent, with
                    // blank tokens rather than a failure.
                    String optString = jSONObject.optString("access_token");
                    String optString2 = jSONObject.optString("refresh_token");
                    ThermostatViewModel thermostatViewModel = fragment.viewModel;
                    // Nothing is sent when the fragment has no view model yet.
                    if (thermostatViewModel == null) {
                        return;
                    }
                    ThermostatRepository repository = thermostatViewModel.getRepository();
                    Objects.requireNonNull(repository);
                    HashMap hashMap = new HashMap();
                    AccountInfo account = SessionManager.getCurrentAccount();
                    String userId;
                    // If there is no current account, or it has no user id, the request sends an
                    // empty UserId instead of null.
                    if (account == null || (userId = account.getUserId()) == null) {
                        userId = "";
                    }
                    hashMap.put("UserId", userId);
                    AccountInfo account2 = SessionManager.getCurrentAccount();
                    // The account is looked up again, and the account number, which is null when
                    // there is no account, is passed through trimToEmpty.
                    hashMap.put("AccountNumber", ViewUtilsKt.trimToEmpty(account2 != null ? account2.getAccountNumber() : null));
                    hashMap.put("RefreshToken", optString2);
                    hashMap.put("AccessToken", optString);
                    hashMap.put("LoginToken", SessionManager.getStringPreference("com.pelnelio.scm.login_token"));
                    BaseRepository.makeNetworkCall$default(repository, "https://service.example/API/HoneyWell/SaveRefreshToken",
                            "HONEYWELL_SAVE_REFRESH_TOKEN", hashMap, null, null, false, false, 0, null, false,
                            false, 2040, null);
                    return;
                }
                default: {
                    ResultEvent resultEvent = (ResultEvent) obj;
                    fragment.dismissDialog();
                    int code = resultEvent.errorCode;
                    // Error codes are checked in order. 102 or 103 show a snackbar with a retry
                    // label, 105 offers the no-connection dialog, 401 reports an expired session,
                    // and any other code ends in the failure dialog carrying the event's message.
                    if (code != 102 && code != 103) {
                        if (code != 105) {
                            if (code != 401) {
                                // For the failure dialog, the icon, color, status label and server
                                // error message are gathered in the builder, built into a bundle
                                // and shown as a child dialog with a NoOpListener.
                                SuccessArgsBuilder successArgsBuilder = new SuccessArgsBuilder();
                                successArgsBuilder.statusIconCode = StringResolver.getString(R.string.scm_failure);
                                Context context = fragment.getContext();
                                // getContext returns null once the fragment is detached, and
                                // requireNonNull then throws before getColor is reached.
                                Objects.requireNonNull(context);
                                successArgsBuilder.setStatusColor(context.getColor(R.color.scm_failure_color));
                                successArgsBuilder.setTransactionStatusLabel(fragment.getLocalizedString(R.string.ML_FAILURE));
                                successArgsBuilder.setTransactionMessage(resultEvent.errorMessage);
                                Bundle bundle = successArgsBuilder.build();
                                SuccessDialogFragment.Companion.show(fragment.getChildFragmentManager(), bundle,
                                        new NoOpListener(), null);
                            } else {
                                ScmAlertDialog.DialogHelper companion = ScmAlertDialog.Companion;
                                FragmentActivity activity = fragment.getActivity();
                                Objects.requireNonNull(activity);
                                companion.showSessionExpired(activity);
                            }
                        } else {
                            // The dialog's handler is built from the fragment and this exact
                            // event.
                            fragment.showNoConnectionDialog(new ApiResponseHandler(fragment, resultEvent));
                        }
                    } else {
                        FragmentActivity activity = fragment.getActivity();
                        // If there is no hosting activity, the snackbar is skipped.
                        if (activity != null) {
                            SnackbarHelper.Companion companion = SnackbarHelper.Companion;
                            String str3 = resultEvent.errorMessage;
                            String retry = GlobalAccess.getGlobalApplication().getResources().getString(R.string.retry);
                            SnackbarHelper.Companion.showOnActivity$default(companion, activity, str3, -2, retry,
                                    ClickActionListener.Companion.getOPEN_REPORT_IDS(), null, null, 0, 224);
                        }
                    }
                    return;
                }
            }
        } catch (Throwable throwable) {
            // throwUnchecked never returns normally; the throw keyword only lets the compiler
            // treat this branch as ending here.
            throw throwUnchecked(throwable);
        }
    }

    // Rethrows checked exceptions such as JSONException without declaring them.
    private static <T extends Throwable> RuntimeException throwUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

/*
 * Observer on the add-thermostat screen with two roles chosen by type. Role 0 takes the saved
 * TokenInfo and requests a fresh refresh token. It sends the current account's user id and account
 * number along with placeholder access and login tokens. The other role closes the progress dialog
 * and shows the received error text in an alert. The alert's action is
 * ThermostatActionClickListener's reload role, which asks the view model for the saved token
 * again.
 */
package app.thermostat2;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import java.util.HashMap;
import java.util.Objects;

import app.account3.AccountInfo;
import app.auth.BaseRepository;
import app.device.TokenInfo;
import thermostat.ThermostatRepository;
import session.SessionManager;
import app.common.ScmAlertDialog;
import app.common.ViewUtilsKt;
import thermostat2.ThermostatViewModel;

public final class ThermostatRefreshObserver implements Observer {
    // 0: request a new refresh token; any other value: show the error message
    public final int type;
    public final AddThermostatFragment fragment;

    public ThermostatRefreshObserver(AddThermostatFragment addThermostatFragment, int id) {
        this.type = id;
        this.fragment = addThermostatFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        AddThermostatFragment fragment;
        switch (this.type) {
            case 0: {
                fragment = this.fragment;
                TokenInfo tokenInfo = (TokenInfo) obj;
                ThermostatViewModel thermostatViewModel = fragment.thermostatsViewModel;
                if (thermostatViewModel == null) {
                    return;
                }
                // String.valueOf turns a missing TokenInfo or token into the text "null", so the
                // request is still built rather than failing.
                String valueOf = String.valueOf(tokenInfo != null ? tokenInfo.token : null);
                ThermostatRepository repository = thermostatViewModel.getRepository();
                Objects.requireNonNull(repository);
                HashMap hashMap = new HashMap();
                AccountInfo account = SessionManager.getCurrentAccount();
                String userId;
                // An absent account or user id sends an empty UserId.
                if (account == null || (userId = account.getUserId()) == null) {
                    userId = "";
                }
                hashMap.put("UserId", userId);
                AccountInfo account2 = SessionManager.getCurrentAccount();
                hashMap.put("AccountNumber", ViewUtilsKt.trimToEmpty(account2 != null ? account2.getAccountNumber() : null));
                hashMap.put("RefreshToken", valueOf);
                // Access and login tokens are sent as the literal "NA"; only RefreshToken carries
                // a stored value.
                hashMap.put("AccessToken", "NA");
                hashMap.put("LoginToken", "NA");
                BaseRepository.makeNetworkCall$default(repository, "https://service.example/API/HoneyWell/GetHoneyWellRefreshToken",
                        "GET_HONEYWELL_REFRESH_TOKEN", hashMap, null, null, false, false, 0, null, false, false,
                        2040, null);
                return;
            }
            default: {
                fragment = this.fragment;
                String str = (String) obj;
                fragment.dismissDialog();
                ScmAlertDialog.Companion companion = ScmAlertDialog.Companion;
                String obj2 = str.toString();
                FragmentActivity activity = fragment.getActivity();
                Objects.requireNonNull(activity);
                // Type 3 falls into ThermostatActionClickListener's default case, so the alert's
                // action hides the keyboard and calls fetchSavedRefreshToken.
                ScmAlertDialog.Companion.showAlert$default(companion, obj2, activity, null, false, null,
                        new ThermostatActionClickListener(fragment, 3), null, null, null, null, false, 2012);
                return;
            }
        }
    }
}

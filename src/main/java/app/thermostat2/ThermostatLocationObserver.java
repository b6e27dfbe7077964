/*
 * Observer on the add-thermostat screen with two roles chosen by type. Role 0 receives an access
 * token string, keeps it in the fragment's title field for later device requests, and asks the
 * repository for all locations with that token. The other role takes a failed ResultEvent and
 * closes the progress dialog. It then either reports an expired session for error code 401 or
 * shows the event's message in an alert.
 */
package app.thermostat2;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import java.util.HashMap;
import java.util.Objects;

import app.auth.BaseRepository;
import thermostat.ThermostatRepository;
import app.response2.ResultEvent;
import app.common.ScmAlertDialog;
import thermostat2.ThermostatViewModel;

public final class ThermostatLocationObserver implements Observer {
    // 0: store the access token and load all locations; any other value: handle an error result
    public final int type;
    public final AddThermostatFragment fragment;

    public ThermostatLocationObserver(AddThermostatFragment addThermostatFragment, int id) {
        this.type = id;
        this.fragment = addThermostatFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        AddThermostatFragment fragment = this.fragment;
        switch (this.type) {
            case 0: {
                String str = (String) obj;
                // The token is stored before the view model check, so
                // ThermostatActionClickListener can read it as "Token" even when no location
                // request goes out.
                fragment.title = str;
                ThermostatViewModel thermostatViewModel = fragment.thermostatsViewModel;
                if (thermostatViewModel == null) {
                    return;
                }
                ThermostatRepository repository = thermostatViewModel.getRepository();
                Objects.requireNonNull(repository);
                HashMap hashMap = new HashMap();
                hashMap.put("Token", str);
                BaseRepository.makeNetworkCall$default(repository, "https://service.example/API/HoneyWell/GetAllLocations ",
                        "GET_ALL_LOCATION_HONEYWELL", hashMap, null, null, false, false, 0, null, false, false,
                        2040, null);
                return;
            }
            default: {
                ResultEvent resultEvent = (ResultEvent) obj;
                // Dismissing first means the progress dialog is closed whichever dialog follows.
                fragment.dismissDialog();
                if (resultEvent.errorCode == 401) {
                    ScmAlertDialog.DialogHelper companion = ScmAlertDialog.Companion;
                    FragmentActivity activity = fragment.getActivity();
                    // getActivity returns null once the fragment is detached, so requireNonNull
                    // throws instead of showing a dialog.
                    Objects.requireNonNull(activity);
                    companion.showSessionExpired(activity);
                    return;
                }
                // Any code other than 401 shows the server message in a plain alert.
                ScmAlertDialog.Companion companion = ScmAlertDialog.Companion;
                String message = resultEvent.errorMessage;
                FragmentActivity activity = fragment.getActivity();
                Objects.requireNonNull(activity);
                ScmAlertDialog.Companion.showAlert$default(companion, message, activity, null, false, null, null, null,
                        null, null, null, false, 2044);
                return;
            }
        }
    }
}

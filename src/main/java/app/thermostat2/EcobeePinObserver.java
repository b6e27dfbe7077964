/*
 * Observer with two roles on the thermostat selection screen, chosen by type. In role 0 it
 * receives a JSON object of help links and stores them on the fragment. It then checks the
 * selected thermostat's device name: a match triggers a PIN request through the repository, and
 * any other name goes straight to instructions without a PIN. In the other role it receives the
 * PIN response array and shows instructions with the PIN from its first entry. Parsing errors
 * escape as unchecked exceptions.
 */
package app.thermostat2;

import androidx.lifecycle.Observer;

import java.util.HashMap;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

import app.auth.BaseRepository;
import thermostat.ThermostatRepository;
import thermostat2.ThermostatViewModel;

public final class EcobeePinObserver implements Observer {
    // 0: read the help links and request an ecobee PIN if needed; any other value: show the received PIN
    public final int type;
    public final ThermostatSelectionFragment fragment;

    public EcobeePinObserver(ThermostatSelectionFragment thermostatSelectionFragment, int id) {
        this.type = id;
        this.fragment = thermostatSelectionFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        try {
            ThermostatSelectionFragment fragment;
            String str;
            String str2;
            switch (this.type) {
                case 0: {
                    fragment = this.fragment;
                    String str7 = (String) obj;
                    // The progress dialog is closed before parsing, so it goes away even if the
                    // JSON is invalid and an exception follows.
                    fragment.dismissDialog();
                    JSONObject jSONObject = new JSONObject(str7);
                    // optString yields an empty string for a missing key, so absent links are
                    // stored as "" rather than null.
                    String optString = jSONObject.optString("HoneywellURL");
                    fragment.honeywellHelpUrl = optString;
                    String optString2 = jSONObject.optString("NestURL");
                    fragment.nestHelpUrl = optString2;
                    String optString3 = jSONObject.optString("EcobeeURL");
                    fragment.ecobeeHelpUrl = optString3;
                    String optString4 = new JSONObject(fragment.selectedThermostatJson).optString("deviceName");
                    String lowerCase = optString4.toLowerCase();
                    // Lower-casing first makes the name side case-insensitive, so an upper-case
                    // device name still matches the lower-case literal.
                    if (text.StringUtils.contains(lowerCase, "ecobee", false, 2)) {
                        fragment.dismissKeyboard();
                        ThermostatViewModel thermostatViewModel = fragment.viewModel;
                        // Without a view model no request can be sent, and the observer returns
                        // without showing instructions.
                        if (thermostatViewModel == null) {
                            return;
                        }
                        ThermostatRepository repository = thermostatViewModel.getRepository();
                        Objects.requireNonNull(repository);
                        BaseRepository.makeNetworkCall$default(repository, "https://service.example/API/SmartHome/RequestPinMob",
                                "GET_ECOBEE_PIN", new HashMap(), null, null, false, false, 0, null, false,
                                false, 2040, null);
                        return;
                    }
                    fragment.showInstructions(fragment.selectedThermostatJson, null);
                    return;
                }
                default: {
                    fragment = this.fragment;
                    String str8 = (String) obj;
                    fragment.dismissDialog();
                    JSONArray jSONArray = new JSONArray(str8);
                    str = fragment.selectedThermostatJson;
                    // Only the first array element is read, and its PIN goes to the instructions
                    // along with the same selected-thermostat JSON.
                    str2 = jSONArray.optJSONObject(0).optString("ecobeePin");
                    jSONArray.optJSONObject(0).optString("code");
                    fragment.showInstructions(str, str2);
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

/*
 * Handles the outcome of form validation for the thermostat screen: on success it sends the typed
 * token only when deviceName matches the substring test tied to requestHoneywellToken, while the
 * other two branches only check the fragment reference.
 */
package app.thermostat2;

import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

import app.password.PasswordValidator;
import app.inputs.ValidatedTextInput;
import checks.Preconditions;
import text.StringUtils;

public final class ThermostatTokenCallback implements PasswordValidator.ValidationListener {
    public final ThermostatSelectionFragment fragment;

    public ThermostatTokenCallback(ThermostatSelectionFragment thermostatSelectionFragment) {
        this.fragment = thermostatSelectionFragment;
    }

    @Override
    public void onValidationSuccess(List<String> list) {
        // Catching Throwable and rethrowing through sneakyThrow lets JSONException escape a method
        // whose interface declares no checked exceptions.
        try {
            Preconditions.checkNotNullParameter(list, "values");
            // deviceName is parsed from the fragment's selectedThermostatJson on each call, with
            // tests in the same order as showInstructions, so both pick the same branch for a
            // device.
            if (StringUtils.contains(new JSONObject(this.fragment.selectedThermostatJson).optString("deviceName"), "Nest", false, 2)) {
                // These branches send nothing; requireNonNull only throws NullPointerException if
                // the fragment reference is null.
                Objects.requireNonNull(this.fragment);
            } else if (StringUtils.contains(new JSONObject(this.fragment.selectedThermostatJson).optString("deviceName"), "Honeywell", false, 2)) {
                ThermostatSelectionFragment thermostatSelectionFragment = this.fragment;
                ValidatedTextInput validatedTextInput = thermostatSelectionFragment.pinDialog;
                if (validatedTextInput != null) {
                    CharSequence text = validatedTextInput.getText();
                    if (text != null) {
                        String str = text.toString();
                        if (str != null) {
                            thermostatSelectionFragment.requestHoneywellToken(str);
                        }
                    }
                }
            } else {
                Objects.requireNonNull(this.fragment);
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Failures only trigger the non-null check on errors; nothing is shown or sent from here.
     */
    @Override
    public void onValidationFailed(List<String> list) {
        Preconditions.checkNotNullParameter(list, "errors");
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

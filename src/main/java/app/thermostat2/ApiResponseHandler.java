/*
 * Re-runs a failed request when the user retries from the no-connection dialog: the handler keeps
 * the fragment and the event of the failed call, and onRetry picks the request to repeat by that
 * event's tag.
 */
package app.thermostat2;

import java.util.Objects;

import app.response2.ResultEvent;
import maintenance2.NoConnectionDialog;
import app.inputs.ValidatedTextInput;
import checks.Preconditions;

public final class ApiResponseHandler implements NoConnectionDialog.RetryListener {
    public final ThermostatSelectionFragment fragment;
    public final ResultEvent response;

    public ApiResponseHandler(ThermostatSelectionFragment thermostatSelectionFragment, ResultEvent resultEvent) {
        this.fragment = thermostatSelectionFragment;
        this.response = resultEvent;
    }

    @Override
    public void onRetry() {
        // Both tags match those passed by requestThermostatUrl and requestHoneywellToken, and any
        // other tag makes retry do nothing. The token retry resends the current text of pinDialog
        // and is skipped if that input was never built.
        ThermostatSelectionFragment fragment = this.fragment;
        String tag = this.response.tag;
        Objects.requireNonNull(fragment);
        if (Preconditions.areEqual(tag, "GET_HONEYWELL_TOKEN_NET")) {
            fragment.dismissKeyboard();
            ValidatedTextInput pinInput = fragment.pinDialog;
            if (pinInput != null) {
                CharSequence text = pinInput.getText();
                if (text != null) {
                    String str = text.toString();
                    if (str != null) {
                        fragment.requestHoneywellToken(str);
                    }
                }
            }
        } else if (Preconditions.areEqual(tag, "GET_THERMOSTAT_URL")) {
            fragment.dismissKeyboard();
            fragment.requestThermostatUrl();
        }
    }
}

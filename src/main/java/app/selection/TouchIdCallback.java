/*
 * Receives biometric outcomes for the settings screen. On success it sets TOUCHENABBLED and
 * isrememberme to true, and on failure or when touch ID is disabled it sets TOUCHENABBLED to
 * false. Each case then calls refreshTouchIdSwitch so the switch shows the stored value without
 * firing its listener.
 */
package app.selection;

import androidx.biometric.BiometricPrompt;

import biometric.BiometricCallback;
import session.SessionManager;

public final class TouchIdCallback implements BiometricCallback {
    public final AppSettingsFragment fragment;

    public TouchIdCallback(AppSettingsFragment appSettingsFragment) {
        this.fragment = appSettingsFragment;
    }

    @Override // app.biometric.BiometricCallback
    public void onTouchIdDisabled() {
        SessionManager.putPreference("TOUCHENABBLED", Boolean.FALSE, null, 4);
        this.fragment.refreshTouchIdSwitch();
    }

    @Override // app.biometric.BiometricCallback
    public void onAuthSucceeded(BiometricPrompt.AuthenticationResult authenticationResult) {
        SessionManager.putPreference("TOUCHENABBLED", Boolean.TRUE, null, 4);
        // Only a successful authentication also turns the remember-me flag on.
        SessionManager.putPreference("isrememberme", Boolean.TRUE, null, 4);
        this.fragment.refreshTouchIdSwitch();
    }

    @Override // app.biometric.BiometricCallback
    public void onAuthFailed() {
        SessionManager.putPreference("TOUCHENABBLED", Boolean.FALSE, null, 4);
        this.fragment.refreshTouchIdSwitch();
    }
}

/*
 * BiometricHelper calls onAuthFailed for an unmatched biometric or a passing error, and
 * onAuthSucceeded with the prompt's result.
 */
package biometric;

import androidx.biometric.BiometricPrompt;

/**
 * What the login screen hears from the biometric prompt.
 */
public interface BiometricCallback {
    void onAuthFailed();

    void onAuthSucceeded(BiometricPrompt.AuthenticationResult authenticationResult);

    /** The device can no longer use biometrics for this login (none enrolled, locked out). */
    void onTouchIdDisabled();
}

/*
 * canAuthenticate asks BiometricManager whether weak biometrics are ready, and both initialize and
 * login depend on it. authCallback turns the prompt's three outcomes into BiometricCallback calls,
 * hiding touchView when an error rules biometrics out for good.
 */
package biometric;

import android.view.View;

import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.sus.scm_cosd.R;

import java.util.concurrent.Executor;
/**
 * Biometric login of the login screen (androidx.biometric). The screen builds the prompt from
 * activity, executor and authCallback; initialize shows the touch button only when the device can
 * authenticate with biometrics; login shows the prompt. The prompt's results go to the callback.
 */
public final class BiometricHelper implements BiometricAuthenticator {
    public final FragmentActivity activity;
    public final View touchView;
    public final BiometricCallback callback;
    public final Executor executor;
    /**
     * Stays null until the screen assigns it; login returns without showing anything until then.
     */
    public BiometricPrompt biometricPrompt;

    public final BiometricPrompt.AuthenticationCallback authCallback = new BiometricPrompt.AuthenticationCallback() {
        @Override
        public void onAuthenticationError(int errorCode, CharSequence errString) {
            // No enrolled biometrics or a permanent lockout end biometric login; a cancel or a
            // temporary error only ends this attempt.
            if (errorCode == BiometricPrompt.ERROR_NO_BIOMETRICS || errorCode == BiometricPrompt.ERROR_HW_NOT_PRESENT
                    || errorCode == BiometricPrompt.ERROR_LOCKOUT_PERMANENT) {
                callback.onTouchIdDisabled();
                // Once hidden, the button stays hidden until initialize runs again and finds
                // biometrics ready.
                touchView.setVisibility(View.GONE);
            } else {
                callback.onAuthFailed();
            }
        }

        @Override
        public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
            callback.onAuthSucceeded(result);
        }

        @Override
        public void onAuthenticationFailed() {
            // Called for a biometric that did not match; the prompt stays open for another try.
            callback.onAuthFailed();
        }
    };

    public BiometricHelper(FragmentActivity activity, View touchView, BiometricCallback callback) {
        this.activity = activity;
        this.touchView = touchView;
        this.callback = callback;
        // The main executor runs authCallback on the main thread, where touchView may be changed.
        this.executor = ContextCompat.getMainExecutor(activity);
    }

    public final boolean canAuthenticate() {
        // BIOMETRIC_WEAK accepts class 2 sensors and stronger; any other status, such as none
        // enrolled or no hardware, counts as not ready.
        return BiometricManager.from(activity).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK)
                == BiometricManager.BIOMETRIC_SUCCESS;
    }

    @Override
    public void initialize() {
        touchView.setVisibility(canAuthenticate() ? View.VISIBLE : View.GONE);
    }

    /** Shows the prompt; its answer arrives in authCallback. */
    public final void login() {
        // Checked again at tap time, since enrollment can change after initialize.
        if (biometricPrompt == null || !canAuthenticate()) {
            return;
        }
        // The builder requires a negative button text when device credentials are not allowed, so
        // the cancel label cannot be dropped.
        BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
                .setTitle(activity.getString(R.string.ML_Login_TouchID_Title))
                .setNegativeButtonText(activity.getString(R.string.ML_OTP_Btn_Cancel))
                .build();
        biometricPrompt.authenticate(promptInfo);
    }
}

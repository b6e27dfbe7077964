/*
 * Whichever mode and value arrive, the observer makes one call, navigateNext, so the launch screen
 * moves to its next config section each time a result is published.
 */
package observers;

import androidx.lifecycle.Observer;

import com.pelnelio.scm.module.splash.view.SplashActivity;

/**
 * Launch-screen observer of the utility configuration (mode 0) and the feature flags (mode 1):
 * both are stored by their parsers, so the screen goes on to the next config section.
 */
public final class SplashConfigObserver implements Observer<Object> {
    public final SplashActivity activity;
    public final int mode;

    public SplashConfigObserver(SplashActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onChanged(Object value) {
        this.activity.navigateNext();
    }
}

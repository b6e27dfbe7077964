/*
 * The observer links to SplashStatusObserver: that observer stores the failed request's tag in
 * BaseActivity.lastRequestTag and requests a token. Mode 0 here receives the token and replays
 * that tag. Modes 1 and 2 only advance the launch screen, whatever the value.
 */
package observers;

import androidx.lifecycle.Observer;

import app.account3.Triplet;
import app.common.SessionManager;
import app.ui.BaseActivity;

import com.pelnelio.scm.module.splash.view.SplashActivity;

/**
 * Launch-screen observer: mode 0 takes a new pre-login token (saved, then the request that needed
 * it is sent again), modes 1 (labels) and 2 (field validations) go on to the next config section.
 */
public final class SplashDataObserver implements Observer<Object> {
    public final SplashActivity activity;
    public final int mode;

    public SplashDataObserver(SplashActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onChanged(Object value) {
        if (this.mode == 0) {
            // In mode 0 the value must be a Triplet. The token is saved before the replay, so it
            // is already stored when the request goes out again.
            SessionManager.savePreLoginToken((Triplet) value);
            // This is the tag SplashStatusObserver recorded when the earlier request failed with
            // 401.
            this.activity.startTagRequest(BaseActivity.lastRequestTag);
        } else {
            this.activity.navigateNext();
        }
    }
}

/*
 * Modes 0 and 1 advance the launch screen whatever the value. Mode 2 takes a ResultEvent, hides
 * the loader and decides between two outcomes: on a 401 with auto-login possible, it retries
 * through a new pre-login token; otherwise it shows the failure's message in a dialog.
 */
package observers;

import androidx.lifecycle.Observer;

import app.common.ScmAlertDialog;
import app.common.SessionManager;
import app.response2.ResultEvent;
import app.ui.BaseActivity;

import com.pelnelio.scm.module.splash.view.SplashActivity;
import com.sus.scm_cosd.R;

import strings.StringResolver;

/**
 * Launch-screen observer: modes 0 (master data dates) and 1 (maintenance status) go on to the next
 * config section; mode 2 handles a failed request: a 401 before login fetches a new pre-login token
 * and sends the request again, any other failure shows its message.
 */
public final class SplashStatusObserver implements Observer<Object> {
    public final SplashActivity activity;
    public final int mode;

    public SplashStatusObserver(SplashActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onChanged(Object value) {
        // Any mode but 2 goes straight on without reading the value.
        if (this.mode != 2) {
            this.activity.navigateNext();
            return;
        }
        ResultEvent event = (ResultEvent) value;
        // The loader is hidden before either branch, so neither the retry nor the dialog leaves it
        // spinning.
        this.activity.hideLoader();
        // Both tests must hold; a 401 when canAutoLogin is false falls through to the message
        // dialog.
        if (event.code == 401 && SessionManager.canAutoLogin()) {
            // The failed tag is kept as text, so SplashDataObserver mode 0 can send it again once
            // the token from USERLOGIN_GETID is saved.
            BaseActivity.lastRequestTag = String.valueOf(event.tag);
            this.activity.startTagRequest("USERLOGIN_GETID");
            return;
        }
        // The dialog uses the common Message title and OK labels, resolved at the time it is
        // shown.
        ScmAlertDialog.DialogHelper.show(event.message, this.activity,
                StringResolver.getLabel(R.string.ML_Common_spn_Message), false,
                StringResolver.getLabel(R.string.ML_Others_Span_OK), null, null, null, null, null, true);
    }
}

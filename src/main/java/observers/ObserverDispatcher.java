package observers;

import androidx.lifecycle.Observer;

import com.pelnelio.scm.module.billing.view.BillingActivity;

import app.common.ScmAlertDialog;
import app.response2.ResultEvent;
import app.ui.BaseFragment;

/**
 * One Observer type for several billing screens; kind picks the screen's handler, and owner and
 * value must be of the types that handler casts to.
 */
public final class ObserverDispatcher implements Observer<Object> {
    public final Object owner;
    public final int kind;

    public ObserverDispatcher(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        switch (kind) {
            case 3: {
                // A failed billing request: the progress is closed and the message shown; an
                // expired session goes back to the login.
                BillingActivity activity = (BillingActivity) owner;
                ResultEvent event = (ResultEvent) value;
                activity.dismissProgress();
                if (event.code == 401) {
                    ScmAlertDialog.helper.showSessionExpired(activity);
                } else {
                    ScmAlertDialog.helper.showMasked(event.message, activity, null, false, null, null, null, null, null, null, false, 2044);
                }
                return;
            }
            default: {
                // The screen's data arrived: its progress is closed.
                ((BaseFragment) owner).dismissDialog();
            }
        }
    }
}

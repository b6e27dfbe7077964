/*
 * Routes a click to an action chosen by clickId. Only clickId 2 is handled; other ids do nothing.
 */
package listener;

import android.app.Activity;
import android.view.View;

import com.pelnelio.scm.module.dashboard.view.DashboardActivity;

/**
 * Click listener shared by several screens: clickId picks the branch, and target must be the
 * type that branch works on.
 */
public final class ClickDispatcher implements View.OnClickListener {
    public final Object target;
    public final int clickId;

    public ClickDispatcher(Object target, int clickId) {
        this.target = target;
        this.clickId = clickId;
    }

    @Override
    public void onClick(View view) {
        switch (clickId) {
            case 2: {
                // "Go to dashboard" on the tutorial: the dashboard's home page replaces it.
                Activity activity = (Activity) target;
                activity.startActivity(DashboardActivity.Companion.createIntent(activity, "HOME", null));
                // Finishing the tutorial removes it from the back stack, so Back from the
                // dashboard does not return to it.
                activity.finish();
                break;
            }
            default:
                break;
        }
    }
}

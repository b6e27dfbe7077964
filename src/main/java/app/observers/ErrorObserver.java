/*
 * Turns a failed request's ResultEvent into feedback on the FAQ fragment: the progress dialog
 * closes, then a snackbar shows the event's message with a Retry action built from the event and
 * the fragment.
 */
package app.observers;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.sus.scm_cosd.R;

import app.common.SnackbarHelper;
import app.response2.ResultEvent;
import faq.FaqFragment;
import ui.decor.RetryAction;

/**
 * Failure events of a screen's view model (kind 19: the FAQ list). The progress dialog is closed
 * and the message is shown in a snackbar whose Retry repeats the failed request.
 */
public final class ErrorObserver implements Observer<Object> {
    public final Object owner;
    public final int kind;

    public ErrorObserver(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        // Any kind other than 19 is ignored.
        if (kind == 19) {
            FaqFragment fragment = (FaqFragment) owner;
            ResultEvent event = (ResultEvent) value;
            // The dialog closes even when nothing can be shown below.
            fragment.dismissDialog();
            FragmentActivity activity = fragment.getActivity();
            // A detached fragment has no activity and a null event has no message, so either case
            // ends here without a snackbar.
            if (activity != null && event != null) {
                String retry = activity.getResources().getString(R.string.retry);
                SnackbarHelper.Companion.showOnActivity(SnackbarHelper.companion, activity, event.message, -2, retry,
                        new RetryAction(event, fragment, 11), null, null, 0, 224);
            }
        }
    }
}

/*
 * Click listener that calls the feedback fragment's submitFeedback. The stored position is
 * switched on, but both branches make the same call, so 0 and any other number behave identically.
 */
package app.feedback;

import android.view.View;

public final class FeedbackClickListener implements View.OnClickListener {
    public final int position;
    public final FeedbackFragment feedbackFragment;

    public FeedbackClickListener(FeedbackFragment feedbackFragment, int position) {
        this.feedbackFragment = feedbackFragment;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (position) {
            case 0:
                feedbackFragment.submitFeedback();
                return;
            default:
                feedbackFragment.submitFeedback();
                return;
        }
    }
}

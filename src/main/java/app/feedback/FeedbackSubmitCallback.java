/*
 * Retry hook for the no-connection dialog. A retry reruns submitFeedback, so the rating check and
 * the submission start over with the fragment's current state.
 */
package app.feedback;

import maintenance2.NoConnectionDialog;

public final class FeedbackSubmitCallback implements NoConnectionDialog.RetryListener {
    public final FeedbackFragment feedbackFragment;

    public FeedbackSubmitCallback(FeedbackFragment feedbackFragment) {
        this.feedbackFragment = feedbackFragment;
    }

    @Override
    public void onRetry() {
        feedbackFragment.submitFeedback();
    }
}

package app.billing.ui;

import app.response2.ResultEvent;
import maintenance2.NoConnectionDialog;

/**
 * Retry action for a no-connection dialog: replays the stored result event's action on the
 * enroll-auto-pay fragment.
 */
public final class StepCompleteCallback implements NoConnectionDialog.RetryListener {
    public final EnrollAutoPayFragment levelPayModel;
    public final ResultEvent payload;

    public StepCompleteCallback(EnrollAutoPayFragment levelPayModel, ResultEvent resultEvent) {
        this.levelPayModel = levelPayModel;
        this.payload = resultEvent;
    }

    @Override
    public void onRetry() {
        EnrollAutoPayFragment model = this.levelPayModel;
        Object action = this.payload.action;
        // The action is handed on as the String the sibling callbacks cast it to.
        model.submitOnAction((String) action);
    }
}

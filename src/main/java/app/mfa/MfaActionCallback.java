/*
 * Retry handler for the no-connection dialog: it replays a failed call by passing the stored
 * result's call tag to onServiceResult.
 */
package app.mfa;

import app.response2.ResultEvent;

import maintenance2.NoConnectionDialog.RetryListener;

public final class MfaActionCallback implements RetryListener {

    public MfaActionCallback(MfaStepOneFragment step, ResultEvent result) {
        super();
        this.step = step;
        this.result = result;
    }

    @Override
    public void onRetry() {
        step.onServiceResult(result.value);
    }

    public final MfaStepOneFragment step;
    public final ResultEvent result;
}

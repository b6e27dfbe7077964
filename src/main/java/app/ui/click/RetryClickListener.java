/*
 * Maps kind to one screen method and hands it the failed event's tag. Kind 7 goes to
 * AutoPayStepOneFragment.onTagResult, 8 to PreLoginPaymentsStepTwoFragment.dispatchPaymentRequest,
 * 13 to MfaStepOneFragment.onServiceResult and 20 to DrEventListFragment.handleResult. Any other
 * kind leaves the tap unanswered.
 */
package app.ui.click;

import android.view.View;

import app.billing.ui.AutoPayStepOneFragment;
import app.billing.ui.PreLoginPaymentsStepTwoFragment;
import app.efficiency2.DrEventListFragment;
import app.mfa.MfaStepOneFragment;
import app.response2.ResultEvent;

/**
 * "Retry" on the snackbar shown after a request failed for want of a connection: sends the failed
 * request again by its tag. kind picks the screen (owner).
 */
public final class RetryClickListener implements View.OnClickListener {
    public final Object owner;
    public final ResultEvent event;
    public final int kind;

    public RetryClickListener(Object owner, ResultEvent event, int kind) {
        this.owner = owner;
        this.event = event;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // owner is cast per branch, so it must be of the class its kind names, or the tap throws
        // ClassCastException.
        switch (kind) {
            case 7:
                ((AutoPayStepOneFragment) owner).onTagResult(event.tag);
                break;
            case 8:
                ((PreLoginPaymentsStepTwoFragment) owner).dispatchPaymentRequest(event.tag);
                break;
            case 13:
                ((MfaStepOneFragment) owner).onServiceResult(event.tag);
                break;
            case 20:
                ((DrEventListFragment) owner).handleResult(event.tag);
                break;
            default:
                break;
        }
    }
}

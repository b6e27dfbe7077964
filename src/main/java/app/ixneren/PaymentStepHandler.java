/*
 * Retry callback for a no-connection dialog. On retry it reads the captured ResultEvent's value at
 * that moment and passes it back to the fragment's handleApiResult.
 */
package app.ixneren;

import maintenance2.NoConnectionDialog;
import app.response2.ResultEvent;

public final class PaymentStepHandler implements NoConnectionDialog.RetryListener {
    public final ElectricVehicleFragment owner;
    public final ResultEvent state;

    public PaymentStepHandler(ElectricVehicleFragment electricVehicleFragment, ResultEvent resultEvent) {
        this.owner = electricVehicleFragment;
        this.state = resultEvent;
    }

    @Override
    public void onRetry() {
        this.owner.handleApiResult(state.value);
    }
}

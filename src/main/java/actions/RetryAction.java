package actions;

import android.view.View;

import app.billing.ui.BillPaymentStepOneFragment;
import app.response2.ResultEvent;

import com.pelnelio.scm.module.login.view.LoginActivity;

/**
 * "Retry" on the snackbar shown after a request failed: sends the failed request again. kind
 * picks the screen; owner is that screen and data the failed request's result.
 */
public final class RetryAction implements View.OnClickListener {
    public final Object owner;
    public final Object data;
    public final int kind;

    public RetryAction(Object owner, Object data, int kind) {
        this.owner = owner;
        this.data = data;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 6:
                ((BillPaymentStepOneFragment) owner).handleRequestTag(((ResultEvent) data).tag);
                break;
            case 20:
                ((LoginActivity) owner).dispatchRequest(((ResultEvent) data).tag);
                break;
            default:
                break;
        }
    }
}

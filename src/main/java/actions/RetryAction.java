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
            case 16:
                // "Retry" after a failed ways-to-save request: repeats the request the event names.
                new app.efficiency2.EfficiencyActionHandler((ResultEvent) owner, (app.efficiency2.WaysToSaveDetailFragment) data).onRetry();
                break;
            case 20:
                ((LoginActivity) owner).dispatchRequest(((ResultEvent) data).tag);
                break;
            case 21:
                // "Add attachment" on the message sheet: the sheet's callbacks open the picker,
                // which hands the picked files back to the sheet.
                if (data != null) {
                    ((app.message.AttachmentSheetController.Callbacks) data).attach((app.message.AttachmentSheetController) owner);
                }
                break;
            case 22:
                // Tap on an attachment row: the list's listener opens it.
                if (owner != null) {
                    ((app.payment.callback.PaymentEventListener) owner).onPaymentAdded((app.messages.Attachment) data);
                }
                break;
            default:
                break;
        }
    }
}

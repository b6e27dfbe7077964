/*
 * Click handler for the payment amount dialog: mode 0 selects amount type 1 and refreshes only
 * when the type changes, and any other mode dismisses the dialog.
 */
package app.billing.ui;

import android.view.View;

public final class ToggleClickListener implements View.OnClickListener {
    public final int mode;
    public final PaymentAmountDialogFragment owner;

    public ToggleClickListener(PaymentAmountDialogFragment paymentAmountDialog, int i) {
        this.mode = i;
        this.owner = paymentAmountDialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                PaymentAmountDialogFragment dialog = this.owner;
                if (dialog.getSeletedPayAmountType() != 1) {
                    dialog.setSeletedPayAmountType(1);
                    dialog.updateSelectionState();
                    return;
                }
                return;
            default:
                PaymentAmountDialogFragment dialog2 = this.owner;
                // Unlike the close path in PaymentOptionClickListener, this uses plain dismiss,
                // which does not allow state loss.
                dialog2.dismiss();
                return;
        }
    }
}

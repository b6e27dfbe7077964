/*
 * Observes CurrentBillFragment view-model data. Kind 0 receives a bill PDF address and requests
 * that PDF; any other kind receives bill details and rebuilds the adapter.
 */
package app.billing.ui;

import androidx.lifecycle.Observer;
import app.account.model.BillDetails;
import app.billing.BillingPaymentViewModel;

public final class ViewModelObserver implements Observer {
    public final int kind;
    public final CurrentBillFragment owner;

    public ViewModelObserver(CurrentBillFragment currentBillFragment, int i10) {
        this.kind = i10;
        this.owner = currentBillFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                CurrentBillFragment fragment = this.owner;
                String url = (String) obj;
                checks.Preconditions.checkNotNullParameter(fragment, "this$0");
                // The progress dialog and the keyboard are cleared before the PDF request is sent
                // under the GET_BILL_PDF tag.
                fragment.dismissDialog();
                fragment.dismissKeyboard();
                BillingPaymentViewModel viewModel = fragment.viewModel;
                if (viewModel != null) {
                    viewModel.getApiClient().getInvoicePdf("GET_BILL_PDF", url);
                    return;
                } else {
                    // A missing viewModel ends in an exception instead of a silent return.
                    checks.Preconditions.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
            default:
                CurrentBillFragment currentBillFragment = this.owner;
                // The cast throws ClassCastException for values other than BillDetails;
                // setupAdapter takes no argument and works from the fragment's own state.
                BillDetails billDetails = (BillDetails) obj;
                checks.Preconditions.checkNotNullParameter(currentBillFragment, "this$0");
                currentBillFragment.setupAdapter();
                break;
        }
    }
}

/*
 * Popup-menu selection handler for one payment method. It passes the selected item's id, together
 * with the captured payment method, to the adapter listener's onEditPaymentMethod.
 */
package app.payment.adapter2;

import app.payment.PaymentMethod;
import app.payment.adapter.PaymentMethodAdapter;
import checks.Preconditions;
import popupmenu.ListPopupItem;
import popupmenu.PopupMenu;

public final class PaymentItemCallback implements PopupMenu.ItemSelectListener {
    public final PaymentMethodAdapter.PaymentMethodListener callback;
    public final PaymentMethod paymentMethod;

    public PaymentItemCallback(PaymentMethodAdapter.PaymentMethodListener paymentMethodListener, PaymentMethod paymentMethod) {
        this.callback = paymentMethodListener;
        this.paymentMethod = paymentMethod;
    }

    @Override
    public void onItemSelected(ListPopupItem listPopupItem) {
        Preconditions.checkParameterNotNull(listPopupItem, "item");
        PaymentMethodAdapter.PaymentMethodListener paymentMethodListener = this.callback;
        // A null listener turns the selection into a no-op, but the selected item must still be
        // non-null.
        if (paymentMethodListener != null) {
            paymentMethodListener.onEditPaymentMethod(this.paymentMethod, listPopupItem.id);
        }
    }
}

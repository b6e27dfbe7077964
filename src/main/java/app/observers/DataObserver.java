/*
 * Applies a LiveData value to the owning fragment, with kind choosing how the owner and value are
 * cast. Kind 0 swaps in a new AutoPay list and redraws it; every other kind only closes
 * WaysToSaveFragment's progress dialog.
 */
package app.observers;

import androidx.lifecycle.Observer;

import app.billing.ui.AutoPayFragment2;
import app.efficiency2.WaysToSaveFragment;

import java.util.ArrayList;

/**
 * Observer for a status update; kind 29: a status of WaysToSaveFragment's view model arrived, so
 * the progress is dismissed (the list itself comes through the efficiency list observer).
 * Kind 0: AutoPayFragment2's AutoPay list arrived; it replaces autoPayDetails, the list is rebuilt and
 * the enrolled or enrol views shown.
 */
public final class DataObserver implements Observer<Object> {
    public final Object owner;
    public final int kind;

    public DataObserver(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        // Only kind 0 reads the value; the owner must then be an AutoPayFragment2 and the value an
        // ArrayList.
        if (this.kind == 0) {
            AutoPayFragment2 autoPay = (AutoPayFragment2) this.owner;
            autoPay.dismissDialog();
            // Emptied and refilled in place, so the same autoPayDetails object is kept, and an
            // empty value leaves it empty before the views are rebuilt.
            autoPay.autoPayDetails.clear();
            autoPay.autoPayDetails.addAll((ArrayList) value);
            autoPay.setupRecyclerView();
            autoPay.updateEnrollmentViews();
            return;
        }
        WaysToSaveFragment fragment = (WaysToSaveFragment) this.owner;
        fragment.dismissDialog();
    }
}

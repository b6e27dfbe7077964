/*
 * Feeds each change of the search text in EditPaymentDetailsDialog to its item adapter's filter,
 * and treats submit as already handled.
 */
package app.billing.ui;

import androidx.appcompat.widget.SearchView;
import app.chooser.ItemSelectionAdapter;

public final class SearchQueryListener implements SearchView.OnQueryTextListener {
    public final EditPaymentDetailsDialog owner;

    public SearchQueryListener(EditPaymentDetailsDialog editPaymentDetailsDialog) {
        this.owner = editPaymentDetailsDialog;
    }

    @Override
    public boolean onQueryTextChange(String str) {
        ItemSelectionAdapter arrayListAdapter = this.owner.itemAdapter;
        if (arrayListAdapter != null) {
            arrayListAdapter.getFilter().filter(str);
            return true;
        }
        // Reached only when itemAdapter was never set; the method ends in an exception here rather
        // than returning.
        checks.Preconditions.throwUninitializedPropertyAccessException("itemAdapter");
        throw null;
    }

    @Override
    public boolean onQueryTextSubmit(String str) {
        // Returning true tells SearchView the submit is handled, so it takes no default action.
        return true;
    }
}

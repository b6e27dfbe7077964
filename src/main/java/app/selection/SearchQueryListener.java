/*
 * Forwards each change of a SearchView's text to the filter of the owning fragment's item adapter;
 * submitting does nothing further and is reported as handled.
 */
package app.selection;

import androidx.appcompat.widget.SearchView;

import checks.Preconditions;
import app.chooser.ItemSelectionAdapter;

public final class SearchQueryListener implements SearchView.OnQueryTextListener {
    public final ItemSelectionFragment owner;

    public SearchQueryListener(ItemSelectionFragment itemSelectionFragment) {
        this.owner = itemSelectionFragment;
    }

    @Override // androidx.appcompat.widget.SearchView.OnQueryTextListener
    public boolean onQueryTextChange(String query) {
        // The adapter must be set before the user types; when it is null, this throws an
        // uninitialized-property exception.
        ItemSelectionAdapter itemSelectionAdapter = this.owner.itemAdapter;
        if (itemSelectionAdapter != null) {
            itemSelectionAdapter.getFilter().filter(query);
            return true;
        }
        Preconditions.throwUninitializedPropertyAccessException("itemAdapter");
        throw null;
    }

    @Override // androidx.appcompat.widget.SearchView.OnQueryTextListener
    public boolean onQueryTextSubmit(String query) {
        // Returning true marks the submit as handled, so SearchView does not perform its default
        // submit action.
        return true;
    }
}

/*
 * Passes each change of a SearchView query to the item adapter's filter on an
 * ItemSelectionDialogFragment.
 */
package app.chooser;

import androidx.appcompat.widget.SearchView;

import checks.Preconditions;

public final class SearchQueryListener implements SearchView.OnQueryTextListener {
    public final /* synthetic */ ItemSelectionDialogFragment fragment;

    public /* synthetic */ SearchQueryListener(ItemSelectionDialogFragment itemSelectionDialogFragment) {
        this.fragment = itemSelectionDialogFragment;
    }

    @Override // androidx.appcompat.widget.SearchView.OnQueryTextListener
    public boolean onQueryTextChange(String str) {
        ItemSelectionAdapter itemSelectionAdapter = this.fragment.itemAdapter;
        if (itemSelectionAdapter != null) {
            itemSelectionAdapter.searchFilter.filter(str);
            return true;
        }
        // When itemAdapter has not been set yet, this throws, so typing before setup fails.
        Preconditions.throwUninitializedProperty("itemAdapter");
        throw null;
    }

    @Override // androidx.appcompat.widget.SearchView.OnQueryTextListener
    public boolean onQueryTextSubmit(String str) {
        // Returning true marks the submit as handled, so the SearchView runs no default submit
        // action.
        return true;
    }
}

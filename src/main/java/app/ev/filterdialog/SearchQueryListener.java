/*
 * Routes each change of the search box text to the owning dialog's item adapter filter, so the
 * option list narrows as the user types; submitting does nothing extra.
 */
package app.ev.filterdialog;

import androidx.appcompat.widget.SearchView;

import checks.Preconditions;

public final class SearchQueryListener implements SearchView.OnQueryTextListener {
    public final ItemSelectionFilterDialog owner;

    public SearchQueryListener(ItemSelectionFilterDialog itemSelectionFilterDialog) {
        this.owner = itemSelectionFilterDialog;
    }

    @Override
    public final boolean onQueryTextChange(String str) {
        ItemSelectionFilterDialog itemSelectionFilterDialog = this.owner;
        OptionItemAdapter optionItemAdapter = itemSelectionFilterDialog.itemAdapter;
        // The dialog's adapter must be set before the first text change, or this throws.
        if (optionItemAdapter == null) {
            Preconditions.throwUninitialized("itemAdapter");
            throw null;
        }
        optionItemAdapter.getFilter().filter(str);
        return true;
    }

    @Override
    public final boolean onQueryTextSubmit(String str) {
        // Returning true marks the submit as handled, so the SearchView takes no default submit
        // action.
        return true;
    }
}

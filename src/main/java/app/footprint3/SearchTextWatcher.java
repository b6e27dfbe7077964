/*
 * Watches the footprint search field and acts only when the text is blank. If the fragment holds a
 * non-empty filteredList, both the map and the list child fragments are given that list. Otherwise
 * both are refreshed. Non-blank text triggers nothing here, and the before and after hooks are
 * empty.
 */
package app.footprint3;

import android.text.Editable;
import android.text.TextWatcher;
import java.util.Collection;
import app.common.ViewUtilsKt;

public final class SearchTextWatcher implements TextWatcher {
    public final FootPrintFragment fragment;

    public SearchTextWatcher(FootPrintFragment footPrintFragment) {
        this.fragment = footPrintFragment;
    }

    @Override // android.text.TextWatcher
    public void afterTextChanged(Editable editable) {
    }

    @Override // android.text.TextWatcher
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        String text;
        // A null sequence is treated as "", so it follows the blank-text path.
        if (charSequence == null || (text = charSequence.toString()) == null) {
            text = "";
        }
        if (ViewUtilsKt.isBlankString(text)) {
            Collection<?> filteredList = this.fragment.filteredList;
            // filteredList is passed to both children, so the map and the list show the same
            // entries.
            if (!(filteredList == null || filteredList.isEmpty())) {
                // Each child fragment may be null and is updated on its own, so a missing map does
                // not stop the list from updating.
                FootPrintMapFragment mapFragment = this.fragment.mapFragment;
                if (mapFragment != null) {
                    mapFragment.showSearchedLocations(this.fragment.filteredList);
                }
                FootPrintListFragment listFragment = this.fragment.listFragment;
                if (listFragment != null) {
                    listFragment.bindLocations(this.fragment.filteredList);
                }
            } else {
                // Without a filtered list, each child refreshes itself rather than being handed
                // entries.
                FootPrintMapFragment mapFragment2 = this.fragment.mapFragment;
                if (mapFragment2 != null) {
                    mapFragment2.refreshMap();
                }
                FootPrintListFragment listFragment2 = this.fragment.listFragment;
                if (listFragment2 != null) {
                    listFragment2.refreshList();
                }
            }
        }
    }
}

// Stand-in for otaliastudios Autocomplete (com.otaliastudios.autocomplete): no package registry here serves it.
// Only the members the app calls: the presenter gets the typed query, picks go to the callback.
package com.otaliastudios.autocomplete;

import android.text.Editable;

/** Told about picks and about the popup opening and closing. */
public interface AutocompleteCallback<T> {

    /** An item was picked; true closes the popup. */
    boolean onPopupItemClicked(Editable editable, T item);

    void onPopupVisibilityChanged(boolean shown);
}

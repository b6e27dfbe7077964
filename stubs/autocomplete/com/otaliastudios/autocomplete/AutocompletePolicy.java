// Stand-in for otaliastudios Autocomplete (com.otaliastudios.autocomplete): no package registry here serves it.
// Only the members the app calls: the presenter gets the typed query, picks go to the callback.
package com.otaliastudios.autocomplete;

import android.text.Spannable;

/** Decides when the popup opens and closes and what the query is. */
public interface AutocompletePolicy {

    boolean shouldShowPopup(Spannable text, int cursorPos);

    boolean shouldDismissPopup(Spannable text, int cursorPos);

    CharSequence getQuery(Spannable text);

    void onDismiss(Spannable text);
}

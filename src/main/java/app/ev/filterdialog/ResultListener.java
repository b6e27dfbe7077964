/*
 * Callback that is handed a whole list of search items in one call.
 */
package app.ev.filterdialog;

import java.util.ArrayList;

public interface ResultListener {
    void onItemsLoaded(ArrayList<SearchItem> items);
}

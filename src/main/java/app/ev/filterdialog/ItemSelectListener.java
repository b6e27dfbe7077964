/*
 * Receives the search item whose option card the user clicked.
 */
package app.ev.filterdialog;

public interface ItemSelectListener {
    void onItemSelected(SearchItem item);
}

/*
 * Reacts to a choice in a saved-request row's popup menu. The ids "Edit" and "Delete" forward that
 * row's SavedItem to onEdit or onDelete and then close the popup. Any other id does nothing and
 * leaves the popup open. RequestListAdapter creates one handler per bound row.
 */
package requestlist;

import checks.Preconditions;

import popupmenu.ListPopupItem;
import popupmenu.PopupMenu;

public final class RequestActionHandler implements PopupMenu.ItemSelectListener {
    public final RequestListAdapter.RequestActionListener listener;
    public final RequestListAdapter.RowModule.ModuleData moduleData;
    public final PopupMenu popup;

    public RequestActionHandler(RequestListAdapter.RequestActionListener requestActionListener, RequestListAdapter.RowModule.ModuleData moduleData, PopupMenu popupMenu) {
        this.listener = requestActionListener;
        this.moduleData = moduleData;
        this.popup = popupMenu;
    }

    @Override
    public void onItemSelected(ListPopupItem item) {
        Preconditions.checkParameterNotNull(item, "item");
        String key = item.id;
        if (Preconditions.areEqual(key, "Edit")) {
            this.listener.onEdit(this.moduleData.data);
            this.popup.dismiss();
        } else if (Preconditions.areEqual(key, "Delete")) {
            this.listener.onDelete(this.moduleData.data);
            this.popup.dismiss();
        }
    }
}

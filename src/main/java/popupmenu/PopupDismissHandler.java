/*
 * Item-select listener that passes a chosen item to the owning PopupMenu's current listener, if
 * one is set, then dismisses that popup, so every selection closes the menu.
 */
package popupmenu;

import checks.Preconditions;

public final class PopupDismissHandler implements PopupMenu.ItemSelectListener {
    public final PopupMenu owner;

    public PopupDismissHandler(PopupMenu popupMenu) {
        this.owner = popupMenu;
    }

    @Override
    public void onItemSelected(ListPopupItem listPopupItem) {
        Preconditions.checkNotNullParameter(listPopupItem, "item");
        PopupMenu.ItemSelectListener itemSelectListener = this.owner.listener;
        if (itemSelectListener != null) {
            itemSelectListener.onItemSelected(listPopupItem);
        }
        this.owner.dismiss();
    }
}

/*
 * Dismiss listener tied to one PopupMenu. When the window closes, it only asserts that its owner
 * reference is non-null.
 */
package popupmenu;

import android.widget.PopupWindow;

import checks.Preconditions;

public final class MenuItemClickHandler implements PopupWindow.OnDismissListener {
    public final PopupMenu owner;

    @Override
    public final void onDismiss() {
        PopupMenu popupMenu = this.owner;
        Preconditions.checkNotNullParameter(popupMenu, "this$0");
    }

    public MenuItemClickHandler(PopupMenu popupMenu) {
        this.owner = popupMenu;
    }
}

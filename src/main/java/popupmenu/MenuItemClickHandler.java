package popupmenu;

import android.widget.PopupWindow;

import t6.e_2;

public final class MenuItemClickHandler implements PopupWindow.OnDismissListener {
    public final PopupMenu owner;

    @Override
    public final void onDismiss() {
        PopupMenu popupMenu = this.owner;
        e_2.h(popupMenu, "this$0");
    }

    public MenuItemClickHandler(PopupMenu popupMenu) {
        this.owner = popupMenu;
    }
}

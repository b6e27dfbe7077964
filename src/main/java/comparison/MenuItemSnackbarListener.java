/*
 * When a popup menu item is picked, puts up a snackbar on the anchor view that names the item's
 * label. For example, a label "Copy" yields "Menu Item Selected: Copy". A null item or null anchor
 * fails the checks before anything is shown.
 */
package comparison;

import android.view.View;

import checks.Preconditions;
import app.common.SnackbarHelper;
import popupmenu.ListPopupItem;
import popupmenu.PopupMenu;

public final class MenuItemSnackbarListener implements PopupMenu.ItemSelectListener {
    public final View anchorView;

    public MenuItemSnackbarListener(View anchorView) {
        this.anchorView = anchorView;
    }

    @Override
    public void onItemSelected(ListPopupItem item) {
        Preconditions.checkParameterNotNull(item, "item");
        SnackbarHelper.Companion companion = SnackbarHelper.companion;
        View view = anchorView;
        Preconditions.checkExpressionNotNull(view, "it");
        SnackbarHelper.Companion.showOnView(companion, view, "Menu Item Selected: " + item.label, 0, null, null, null, null, 0, 252);
    }
}

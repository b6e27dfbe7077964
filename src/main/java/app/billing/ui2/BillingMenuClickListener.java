/*
 * Handles popup menu selections by item id. "Edit" calls the callback's onRefresh, "Delete" passes
 * the recurring id of the stored autopay data to onAccountSelected, and any other id is ignored.
 */
package app.billing.ui2;

import checks.Preconditions;
import popupmenu.ListPopupItem;
import popupmenu.PopupMenu;

public final class BillingMenuClickListener implements PopupMenu.ItemSelectListener {
    public final AutoPayDelegate.AutoPayCallBack editor;
    public final AutoPayDelegate.AutoPayModule.ModuleData deleter;

    @Override
    public void onItemSelected(ListPopupItem item) {
        Preconditions.checkNotNullParameter(item, "item");
        String id = item.id;
        if (Preconditions.areEqual(id, "Edit")) { //Edit
            editor.onRefresh();
        } else if (Preconditions.areEqual(id, "Delete")) { //Delete
            // recurringId is read when the item is selected, not at construction, so it comes from
            // the module's autopay data at that moment.
            editor.onAccountSelected(deleter.getGetAutoPayData().recurringId);
        }
    }

    public BillingMenuClickListener(AutoPayDelegate.AutoPayCallBack editor,
                                    AutoPayDelegate.AutoPayModule.ModuleData deleter) {
        this.editor = editor;
        this.deleter = deleter;
    }
}

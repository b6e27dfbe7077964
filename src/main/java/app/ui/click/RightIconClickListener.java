/*
 * Keeps the cell's state in the icon's own nestedFlag, so the state survives across taps and is
 * shared with anything else that reads that icon.
 */
package app.ui.click;

import android.view.View;
import android.widget.TextView;

import app.ui.ToolbarBuilder;
import app.ui.ToolbarRightIcon;

/**
 * Click on a toolbar right icon that has a nested icon: runs the listener of the icon now shown,
 * then swaps the cell to the other icon (nestedFlag tells which one is shown).
 */
public final class RightIconClickListener implements View.OnClickListener {
    public final ToolbarBuilder toolbarData;
    public final int index;
    public final TextView tvRightIcon;

    public RightIconClickListener(ToolbarBuilder toolbarData, int index, TextView tvRightIcon) {
        this.toolbarData = toolbarData;
        this.index = index;
        this.tvRightIcon = tvRightIcon;
    }

    @Override
    public void onClick(View view) {
        ToolbarRightIcon icon = toolbarData.rightIcons.get(index);
        // With nestedFlag false, the outer icon's listener runs and the cell then shows
        // nestedIcon; the next tap runs nestedIcon's listener and switches back. The flag flips
        // even when no listener ran.
        ToolbarRightIcon shown = icon.nestedFlag ? icon.nestedIcon : icon;
        if (shown != null && shown.listener != null) {
            shown.listener.onClick(view);
        }
        icon.nestedFlag = !icon.nestedFlag;
        ToolbarRightIcon.ToolbarIconBinder.bindIcon(tvRightIcon, icon.nestedFlag ? icon.nestedIcon : icon);
    }
}

/*
 * Handles outage bottom-sheet clicks through one listener class; the kind, fixed at construction,
 * picks the action. The owner's listener fields are read on each click, so a listener assigned
 * after wiring still receives later clicks.
 */
package outage.sheet;

import android.view.View;

import app.common.ViewUtilsKt;

import checks.Preconditions;

// Handles clicks on the map legend (kind 0) and the manage button (any other kind).
public final class SheetClickListener implements View.OnClickListener {

    public final int kind;
    public final OutageBottomSheet owner;

    public SheetClickListener(OutageBottomSheet owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override public final void onClick(View v) {
        switch (kind) {
            case 0: {

                final OutageBottomSheet sheet = owner;
                Preconditions.checkNotNullParameter(sheet, "this$0");
                // The legend gets its foreground style before reportListener is notified; a
                // missing legend or an unset listener just skips that step.
                View view = sheet.mapLegendView;
                if (view != null) {
                    ViewUtilsKt.setForegroundStyle(view);
                }
                OutageBottomSheet.OnReportListener onReportListener = sheet.reportListener;
                if (onReportListener != null) {
                    onReportListener.onReport();
                }
                break;
            }
            default: {
                final OutageBottomSheet sheet = owner;
                Preconditions.checkNotNullParameter(sheet, "this$0");
                // When manageListener is unset at click time, the click does nothing.
                OutageBottomSheet.OnManageListener onManageListener = sheet.manageListener;
                if (onManageListener != null) {
                    onManageListener.onManage();
                }
                break;
            }
        }

    }
}

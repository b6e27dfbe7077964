/*
 * Forwards a click to the owner's onRetryClicked. The type 0 branch and the default branch make
 * that same call, so the type value changes nothing.
 */
package maintenance2;

import android.view.View;

import checks.Preconditions;

public final class RetryClickListener implements View.OnClickListener {
    public final int type;
    /**
     * The dialog whose retry runs on click; MaintenanceDialog passes itself with type 0.
     */
    public final MaintenanceDialog owner;

    public RetryClickListener(MaintenanceDialog maintenanceDialog, int i) {
        this.type = i;
        this.owner = maintenanceDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (type) {
            case 0:
                MaintenanceDialog maintenanceDialog = this.owner;
                Preconditions.checkParameter(maintenanceDialog, "this$0");
                maintenanceDialog.onRetryClicked();
                return;
            default:
                MaintenanceDialog maintenanceDialog2 = this.owner;
                Preconditions.checkParameter(maintenanceDialog2, "this$0");
                maintenanceDialog2.onRetryClicked();
                return;
        }
    }
}

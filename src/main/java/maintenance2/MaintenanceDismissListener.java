/*
 * Implements NoConnectionDialog.RetryListener so a retry there runs the maintenance dialog's
 * onRetryClicked account fetch.
 */
package maintenance2;

public final class MaintenanceDismissListener implements NoConnectionDialog.RetryListener {
    public final MaintenanceDialog owner;

    public MaintenanceDismissListener(MaintenanceDialog maintenanceDialog) {
        this.owner = maintenanceDialog;
    }

    @Override // maintenance2.NoConnectionDialog.RetryListener
    public final void onRetry() {
        this.owner.onRetryClicked();
    }
}

/*
 * Listens for install-state changes of an in-app update and, at install status 11, completes the
 * update through the updater's AppUpdateManager and then unregisters itself from further updates.
 */
package update;

import com.google.android.play.core.install.InstallStateUpdatedListener;

import com.google.android.play.core.install.InstallState;
import com.pelnelio.scm.application.update.InAppUpdate;

import com.google.android.play.core.appupdate.AppUpdateManager;
import checks.Preconditions;

public final class InstallStateListener implements InstallStateUpdatedListener {
    public final InAppUpdate updater;

    public InstallStateListener(InAppUpdate inAppUpdate) {
        this.updater = inAppUpdate;
    }

    @Override
    public final void onStateUpdate(InstallState obj) {
        InAppUpdate inAppUpdate = this.updater;

        InstallState installState = obj;
        // The this$0 label names the updater as the outer instance this listener acts for.
        Preconditions.checkNotNull(inAppUpdate, "this$0");
        Preconditions.checkNotNull(installState, "installState");
        // completes the update and stops listening once the install status is 11
        if (installState.installStatus() == 11) {
            AppUpdateManager updateManager = inAppUpdate.updateManager;

            // The manager must already be set on the updater before the status reaches 11.
            Preconditions.assertNotNull(updateManager);
            updateManager.completeUpdate();
            // Unregistering follows completeUpdate, so later state changes no longer reach this
            // listener.
            inAppUpdate.unregisterInstallStateUpdListener();
        }
    }
}

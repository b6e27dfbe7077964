/*
 * Hooks into a screen's lifecycle. onCreate makes the update manager, registers the install-state
 * listener for the flexible type, and starts the flow when an allowed update exists. onResume
 * queries the update info again and hands it to CallbackDispatcher, and onDestroy unregisters the
 * listener. Once onCreate has run, both manager fields point at the same object.
 */
package com.pelnelio.scm.application.update;

import android.app.Activity;
import android.content.IntentSender;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.OnSuccessListener;

import app.efficiency2.CallbackDispatcher;
import update.InstallStateListener;

/**
 * Play in-app update for a screen's lifecycle. updateType 2 asks for the immediate (blocking)
 * flow, any other value for the flexible one, whose download is followed by InstallStateListener
 * and completed once downloaded. On resume a finished download is installed and an immediate
 * flow already under way is shown again (CallbackDispatcher). Request code 530 goes back to the
 * activity.
 */
public final class InAppUpdate implements DefaultLifecycleObserver {
    public final Activity activity;
    public final int updateType;
    public AppUpdateManager appUpdateManager;
    /** The same manager, under the name InstallStateListener reads. */
    public AppUpdateManager updateManager;
    public final InstallStateListener installStateListener = new InstallStateListener(this);

    public InAppUpdate(Activity activity, int updateType) {
        this.activity = activity;
        this.updateType = updateType;
    }

    @Override
    public void onCreate(LifecycleOwner owner) {
        appUpdateManager = AppUpdateManagerFactory.create(activity);
        updateManager = appUpdateManager;
        // Only the flexible flow downloads while the app keeps running, so only it needs
        // install-state updates; the immediate type registers nothing.
        if (updateType != 2) {
            appUpdateManager.registerListener(installStateListener);
        }
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {
            @Override
            public void onSuccess(AppUpdateInfo appUpdateInfo) {
                // For example, updateType 2 gives IMMEDIATE, while 0, 1 or any other value gives
                // FLEXIBLE.
                int type = updateType == 2 ? AppUpdateType.IMMEDIATE : AppUpdateType.FLEXIBLE;
                // The flow starts only if Play reports an available update and allows this type;
                // otherwise nothing happens and the screen carries on.
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && appUpdateInfo.isUpdateTypeAllowed(type)) {
                    try {
                        // The result goes to the activity's onActivityResult under request code
                        // 530; nothing in this class handles it.
                        appUpdateManager.startUpdateFlowForResult(appUpdateInfo, type, activity, 530);
                    } catch (IntentSender.SendIntentException e) {
                        // A failed launch is only printed; it is not retried.
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        // The manager is null until onCreate has run.
        if (appUpdateManager != null) {
            appUpdateManager.getAppUpdateInfo().addOnSuccessListener(new CallbackDispatcher(this, 0));
        }
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        unregisterInstallStateUpdListener();
    }

    /**
     * Can also be called before the screen is destroyed; it does nothing if onCreate has not run.
     */
    public final void unregisterInstallStateUpdListener() {
        if (appUpdateManager != null) {
            appUpdateManager.unregisterListener(installStateListener);
        }
    }
}

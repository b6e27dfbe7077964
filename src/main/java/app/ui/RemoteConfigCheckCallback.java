/*
 * Continues or stops a pending action once the remote config fetch completes. It reads the settled
 * version and the upgrade flag and logs both next to the built-in version 73. The held callback
 * runs unless an upgrade is required, the settled version differs from 73 and the activity still
 * needs the check. In that case an update alert is shown instead and the callback is never
 * invoked, so the pending action does not run.
 */
package app.ui;

import android.util.Log;

import checks.Preconditions;
import app.click2.ClickDispatcher;
import app.common.RemoteConfigInitializer;
import app.common.ScmAlertDialog;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import common.value.Unit;

import com.sus.scm_cosd.R;

import java.util.Objects;

public final class RemoteConfigCheckCallback extends Lambda implements Function1 {
    public final RemoteConfigInitializer initializer;
    public final BaseActivity activity;
    public final Function0<Unit> callback;

    public RemoteConfigCheckCallback(RemoteConfigInitializer remoteConfigInitializer, BaseActivity baseActivity, Function0<Unit> function0) {
        super(1);
        this.initializer = remoteConfigInitializer;
        this.activity = baseActivity;
        this.callback = function0;
    }

    @Override
    public Object invoke(Object obj) {
        // "versioncode" comes from the active config, else from the defaults, else 0.
        RemoteConfigInitializer versionInitializer = this.initializer;
        Objects.requireNonNull(versionInitializer);
        long configVersion = versionInitializer.remoteConfig.getLong("versioncode");
        // "isUpgradeReguired" is read the same way; an unrecognised or missing value counts as false.
        RemoteConfigInitializer upgradeInitializer = this.initializer;
        Objects.requireNonNull(upgradeInitializer);
        boolean isUploadavailable = upgradeInitializer.remoteConfig.getBoolean("isUpgradeReguired");
        Log.e("remote config " + this.activity.getClass().getSimpleName(), "Current APP Version 73");
        Log.e(" remote config " + this.activity.getClass().getSimpleName(), "Settled Version " + configVersion);
        Log.e("remote config " + this.activity.getClass().getSimpleName(), "Version Upgrade Required" + isUploadavailable);
        // For example, versioncode 74 with the flag true on a screen that needs the check shows
        // the alert, while versioncode 73 runs the callback.
        if (!isUploadavailable || configVersion == 73 || !this.activity.needsConfigCheck || !Preconditions.areEqual("prod", "prod")) {
            this.callback.invoke();
        } else {
            BaseActivity baseActivity = this.activity;
            ScmAlertDialog.Helper helper = ScmAlertDialog.helper;
            String appName = baseActivity.getResources().getString(R.string.app_name);
            // The alert's Update button sends its click through ClickDispatcher with code 2 on the
            // activity.
            ScmAlertDialog.Helper.showAlert(helper, "A newer version of this app is now available.", baseActivity, appName, false, "Update", new ClickDispatcher(baseActivity, 2), null, null, null, null, false, 1984);
        }
        return Unit.INSTANCE;
    }
}

package app.ui;

import android.util.Log;

import checks.Preconditions;
import app.click2.ClickDispatcher;
import app.common.RemoteConfigInitializer;
import app.common.ScmAlertDialog;
import functions.Function0;
import functions.Function1;
import lambdas.LambdaBase;
import remoteconfig.ParameterReader;
import common.value.Unit;

import com.sus.scm_cosd.R;

import java.util.Objects;

import org.json.JSONException;

/**
 * Runs after the config fetch and either continues with the callback or shows the update alert in
 * its place.
 */
public final class RemoteConfigCheckCallback extends LambdaBase implements Function1 {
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
        ParameterReader versionReader = versionInitializer.remoteConfig.parameterReader;
        Long activeVersion = ParameterReader.getLong(versionReader.activeCache, "versioncode");
        long configVersion;
        if (activeVersion != null) {
            // Listeners are notified only when the value comes from the active config.
            versionReader.notifyListeners("versioncode", ParameterReader.getContainer(versionReader.activeCache));
            configVersion = activeVersion;
        } else {
            Long defaultVersion = ParameterReader.getLong(versionReader.defaultsCache, "versioncode");
            if (defaultVersion != null) {
                configVersion = defaultVersion;
            } else {
                ParameterReader.logMissingValue("versioncode", "Long");
                configVersion = 0L;
            }
        }
        // "isUpgradeReguired" is read the same way; an unrecognised or missing value counts as false.
        RemoteConfigInitializer upgradeInitializer = this.initializer;
        Objects.requireNonNull(upgradeInitializer);
        ParameterReader upgradeReader = upgradeInitializer.remoteConfig.parameterReader;
        com.google.firebase.remoteconfig.internal.b activeContainer = ParameterReader.getContainer(upgradeReader.activeCache);
        String defaultValue = null;
        String activeValue;
        if (activeContainer != null) {
            try {
                activeValue = activeContainer.b_3.getString("isUpgradeReguired");
            } catch (JSONException e) {
                activeValue = null;
            }
        } else {
            activeValue = null;
        }
        // Starts true, so a value that matches TRUE_PATTERN, whether active or default, keeps it;
        // an unrecognised active value falls through to the defaults.
        boolean isUploadavailable = true;
        lookup: {
            if (activeValue != null) {
                if (ParameterReader.TRUE_PATTERN.matcher(activeValue).matches()) {
                    upgradeReader.notifyListeners("isUpgradeReguired", ParameterReader.getContainer(upgradeReader.activeCache));
                    break lookup;
                }
                if (ParameterReader.FALSE_PATTERN.matcher(activeValue).matches()) {
                    upgradeReader.notifyListeners("isUpgradeReguired", ParameterReader.getContainer(upgradeReader.activeCache));
                    isUploadavailable = false;
                    break lookup;
                }
            }
            com.google.firebase.remoteconfig.internal.b defaultsContainer = ParameterReader.getContainer(upgradeReader.defaultsCache);
            if (defaultsContainer != null) {
                try {
                    // A JSON error leaves defaultValue null, which counts as missing.
                    defaultValue = defaultsContainer.b_3.getString("isUpgradeReguired");
                } catch (JSONException e) {
                }
            }
            if (defaultValue != null) {
                if (!ParameterReader.TRUE_PATTERN.matcher(defaultValue).matches()) {
                    if (!ParameterReader.FALSE_PATTERN.matcher(defaultValue).matches()) {
                        ParameterReader.logMissingValue("isUpgradeReguired", "Boolean");
                    }
                    isUploadavailable = false;
                }
            } else {
                ParameterReader.logMissingValue("isUpgradeReguired", "Boolean");
                isUploadavailable = false;
            }
        }
        Log.e("remote config " + this.activity.getClass().getSimpleName(), "Current APP Version 73");
        Log.e(" remote config " + this.activity.getClass().getSimpleName(), "Settled Version " + configVersion);
        Log.e("remote config " + this.activity.getClass().getSimpleName(), "Version Upgrade Required" + isUploadavailable);
        // The alert shows only when an upgrade is flagged, the config version differs from 73 and
        // the activity still needs the check; for example, versioncode 74 with the flag true shows
        // it, while 73 or false continues.
        if (!isUploadavailable || configVersion == 73 || !this.activity.needsConfigCheck || !Preconditions.areEqual("prod", "prod")) {
            this.callback.invoke();
        } else {
            // The callback is not invoked on this path, so the work it wraps does not run.
            BaseActivity baseActivity = this.activity;
            ScmAlertDialog.Helper helper = ScmAlertDialog.helper;
            String appName = baseActivity.getResources().getString(R.string.app_name);
            ScmAlertDialog.Helper.showAlert(helper, "A newer version of this app is now available.", baseActivity, appName, false, "Update", new ClickDispatcher(baseActivity, 2), null, null, null, null, false, 1984);
        }
        return Unit.INSTANCE;
    }
}

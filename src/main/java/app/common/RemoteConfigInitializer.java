/*
 * Sets up Firebase Remote Config when constructed. It applies a minimum fetch interval of 1200
 * seconds and loads defaults from a bundled XML resource. It then starts one fetch, whose
 * completion goes to a CallbackDispatcher holding this object.
 */
package app.common;

import app.efficiency2.CallbackDispatcher;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.Gson;
import com.sus.scm_cosd.R;

public final class RemoteConfigInitializer {
    public final FirebaseRemoteConfig remoteConfig;

    public final long minimumFetchInterval;

    public RemoteConfigInitializer() {
        FirebaseRemoteConfig instance = FirebaseRemoteConfig.getInstance();
        checks.Preconditions.checkNotNullExpressionValue(instance, "getInstance()");
        this.remoteConfig = instance;
        new Gson();
        minimumFetchInterval = 1200L;
        FirebaseRemoteConfigSettings.Builder settings = new FirebaseRemoteConfigSettings.Builder();
        settings.setMinimumFetchIntervalInSeconds(minimumFetchInterval);
        FirebaseRemoteConfigSettings configSettings = settings.build();
        remoteConfig.setConfigSettingsAsync(configSettings);

        // Read the default values from the bundled XML resource
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
        // fetch only downloads values; they replace the defaults in reads once activated, which
        // this constructor does not do itself.
        remoteConfig.fetch(minimumFetchInterval).addOnCompleteListener(new CallbackDispatcher(this, 2));
    }

}

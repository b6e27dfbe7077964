/*
 * Decides once, in the constructor, whether data collection starts enabled for a named app
 * instance: a boolean stored in that name's private preferences wins, then the manifest meta-data
 * flag under the same key, and otherwise true. The result lands in dataCollectionEnabled.
 */
package app.datacollection;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.google.firebase.events.Publisher;

public class DataCollectionConfigStorage {
    private static final String DATA_COLLECTION_FIREBASE_ENABLED = "firebase_data_collection_default_enabled";

    public boolean dataCollectionEnabled;
    public final Publisher listener;
    public final Context context;

    public final SharedPreferences preferences;

    public DataCollectionConfigStorage(Context context, String name, Publisher listener) {
        // Prefer device-protected storage where the platform offers it
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            context = context.createDeviceProtectedStorageContext();
        }
        this.context = context;
        this.preferences = context.getSharedPreferences("com.google.firebase.common.prefs:" + name, Context.MODE_PRIVATE);
        this.listener = listener;
        boolean enabledByPref = true;
        // contains is checked first because getBoolean alone cannot tell a stored true from a
        // missing key; only a missing key falls through to the manifest.
        if (preferences.contains(DATA_COLLECTION_FIREBASE_ENABLED)) {
            enabledByPref = preferences.getBoolean(DATA_COLLECTION_FIREBASE_ENABLED, true);
        } else {
            // Relies on this.context being set above, because the lookup reads that field.
            enabledByPref = readAutoDataCollectionEnabled();
        }

        this.dataCollectionEnabled = enabledByPref;
    }

    private boolean readAutoDataCollectionEnabled() {
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                ApplicationInfo applicationInfo =
                        packageManager.getApplicationInfo(
                                context.getPackageName(), PackageManager.GET_META_DATA);
                if (applicationInfo != null
                        && applicationInfo.metaData != null
                        && applicationInfo.metaData.containsKey(DATA_COLLECTION_FIREBASE_ENABLED)) {
                    return applicationInfo.metaData.getBoolean(DATA_COLLECTION_FIREBASE_ENABLED);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        // A null PackageManager, missing metaData or key, or a NameNotFoundException all end here,
        // so the default is enabled.
        return true;
    }
}

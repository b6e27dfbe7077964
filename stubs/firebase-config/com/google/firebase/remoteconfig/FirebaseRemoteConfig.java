// Stand-in for Firebase Remote Config (firebase-config): no package registry here serves it.
// Answers as a phone that has no fetched config: values come from the defaults set in the app.
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.DefaultsXmlParser;

import org.json.JSONException;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Remote Config values. Nothing is ever fetched, so there is no active config: every value comes
 * from the defaults given with setDefaultsAsync, else from the static defaults ("", 0, false).
 */
public class FirebaseRemoteConfig {

    public static final String DEFAULT_VALUE_FOR_STRING = "";
    public static final long DEFAULT_VALUE_FOR_LONG = 0L;
    public static final double DEFAULT_VALUE_FOR_DOUBLE = 0D;
    public static final boolean DEFAULT_VALUE_FOR_BOOLEAN = false;

    public static final int VALUE_SOURCE_STATIC = 0;
    public static final int VALUE_SOURCE_DEFAULT = 1;
    public static final int VALUE_SOURCE_REMOTE = 2;

    public static final String TAG = "FirebaseRemoteConfig";

    static final Pattern TRUE_REGEX = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);
    static final Pattern FALSE_REGEX = Pattern.compile("^(0|false|f|no|n|off|)$", Pattern.CASE_INSENSITIVE);

    private static FirebaseRemoteConfig instance;

    private final Context context;
    private ConfigContainer defaultConfigs;
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();

    FirebaseRemoteConfig(Context context) {
        this.context = context;
    }

    /** The instance of the default app. */
    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig(findContext());
        }
        return instance;
    }

    /**
     * The application context: from the default FirebaseApp when it was initialized, otherwise
     * from the running application.
     */
    private static Context findContext() {
        try {
            return FirebaseApp.getInstance().getApplicationContext();
        } catch (IllegalStateException notInitialized) {
            // Unlike the library, whose getInstance throws IllegalStateException when the default
            // FirebaseApp is not initialized, this stub then falls back to the running
            // application, and to a null context if that lookup fails.
            try {
                Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
                return (Context) app;
            } catch (ReflectiveOperationException | ClassCastException e) {
                return null;
            }
        }
    }

    /** Fetches and activates: nothing is fetched, so nothing new is activated (false). */
    public Task<Boolean> fetchAndActivate() {
        return Tasks.forResult(false);
    }

    /** Fetches with the minimum interval of the settings. */
    public Task<Void> fetch() {
        return fetch(settings.getMinimumFetchIntervalInSeconds());
    }

    /** Completes at once without new values: no config server is reached. */
    public Task<Void> fetch(long minimumFetchIntervalInSeconds) {
        return Tasks.forResult(null);
    }

    /** Nothing was fetched, so there is nothing to activate (false). */
    public Task<Boolean> activate() {
        return Tasks.forResult(false);
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return Tasks.forResult(null);
    }

    public FirebaseRemoteConfigSettings getConfigSettings() {
        return settings;
    }

    /** Defaults from an XML resource of entry elements, each with a key and a value. */
    public Task<Void> setDefaultsAsync(int resourceId) {
        Map<String, String> xmlDefaults = DefaultsXmlParser.getDefaultsFromXml(context, resourceId);
        return setDefaultsWithStringsMapAsync(xmlDefaults);
    }

    /** Defaults from a map; byte arrays are read as UTF-8 text, other values as their string. */
    public Task<Void> setDefaultsAsync(Map<String, Object> defaults) {
        Map<String, String> defaultsStringMap = new HashMap<>();
        for (Map.Entry<String, Object> defaultsEntry : defaults.entrySet()) {
            Object value = defaultsEntry.getValue();
            if (value instanceof byte[]) {
                defaultsStringMap.put(defaultsEntry.getKey(), new String((byte[]) value));
            } else {
                defaultsStringMap.put(defaultsEntry.getKey(), value.toString());
            }
        }
        return setDefaultsWithStringsMapAsync(defaultsStringMap);
    }

    private Task<Void> setDefaultsWithStringsMapAsync(Map<String, String> defaultsStringMap) {
        try {
            // The defaults are kept only in this object's memory, so they last only as long as the
            // process. The library also writes them to its on-disk config cache and completes the
            // task only after that write.
            defaultConfigs = ConfigContainer.newBuilder().replaceConfigsWith(defaultsStringMap).build();
        } catch (JSONException e) {
            Log.e(TAG, "The provided defaults map could not be processed.", e);
            return Tasks.forResult(null);
        }
        return Tasks.forResult(null);
    }

    private String getDefault(String key) {
        if (defaultConfigs == null) {
            return null;
        }
        try {
            return defaultConfigs.getConfigs().getString(key);
        } catch (JSONException e) {
            return null;
        }
    }

    /** The default value, or "" when there is none. */
    public String getString(String key) {
        String defaultValue = getDefault(key);
        if (defaultValue != null) {
            return defaultValue;
        }
        logParameterValueDoesNotExist(key, "String");
        return DEFAULT_VALUE_FOR_STRING;
    }

    /** The default value read as a boolean (true, 1, yes, on ...), else false. */
    public boolean getBoolean(String key) {
        String defaultValue = getDefault(key);
        if (defaultValue != null) {
            if (TRUE_REGEX.matcher(defaultValue).matches()) {
                return true;
            }
            if (FALSE_REGEX.matcher(defaultValue).matches()) {
                return false;
            }
        }
        logParameterValueDoesNotExist(key, "Boolean");
        return DEFAULT_VALUE_FOR_BOOLEAN;
    }

    /** The default value read as a long, else 0. */
    public long getLong(String key) {
        String defaultValue = getDefault(key);
        if (defaultValue != null) {
            try {
                return Long.valueOf(defaultValue);
            } catch (NumberFormatException e) {
                // not a long: falls through to the static default
            }
        }
        logParameterValueDoesNotExist(key, "Long");
        return DEFAULT_VALUE_FOR_LONG;
    }

    /** The default value read as a double, else 0. */
    public double getDouble(String key) {
        String defaultValue = getDefault(key);
        if (defaultValue != null) {
            try {
                return Double.valueOf(defaultValue);
            } catch (NumberFormatException e) {
                // not a double: falls through to the static default
            }
        }
        logParameterValueDoesNotExist(key, "Double");
        return DEFAULT_VALUE_FOR_DOUBLE;
    }

    private static void logParameterValueDoesNotExist(String key, String valueType) {
        Log.w(TAG, String.format("No value of type '%s' exists for parameter key '%s'.", valueType, key));
    }
}

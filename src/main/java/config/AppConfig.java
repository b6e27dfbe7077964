/*
 * Process-wide static caches for labels, settings, enabled feature keys, read rights, service
 * lists and the selected account. Every alias of a cache points to the same collection, so a write
 * or clear through any name is seen through all of them. Nothing here loads or clears them; the
 * screens fill them. Each value lasts until the process ends or a caller changes it.
 */
package config;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * In-memory caches of the configuration kept in Room, filled on first use by the screens that read
 * them. Each cache is known under several names; the names of one cache refer to the same object.
 */
public final class AppConfig {
    /**
     * INSTANCE and instance are the same object.
     */
    public static final AppConfig INSTANCE = new AppConfig();
    public static final AppConfig instance = INSTANCE;

    /** UI labels of the current language: control id to text (LabelTable). */
    public static final HashMap<String, String> labels = new HashMap<>();
    /**
     * Aliases of labels: putting a key through labelMap is visible through translations, cache and
     * the rest.
     */
    public static final HashMap<String, String> labelMap = labels;
    public static final HashMap<String, String> translations = labels;
    public static final HashMap<String, String> globalLabels = labels;
    public static final HashMap<String, String> messageMap = labels;
    public static final HashMap<String, String> moduleLabels = labels;
    public static final HashMap<String, String> languageMap = labels;
    public static final HashMap<String, String> languages = labels;
    public static final HashMap<String, String> cache = labels;

    /** Utility settings (currency and date formats...): key to value (MetricSystemData). */
    public static final HashMap<String, String> settings = new HashMap<>();
    /**
     * Aliases of settings, which getString reads.
     */
    public static final HashMap<String, String> metricSystemData = settings;
    public static final HashMap<String, String> configValues = settings;
    public static final HashMap<String, String> configMap = settings;
    public static final HashMap<String, String> settingsMap = settings;
    public static final HashMap<String, String> dateFormats = settings;
    public static final HashMap<String, String> values = settings;

    /** Keys of the enabled features (HideShowData). */
    public static final ArrayList<String> modules = new ArrayList<>();
    /**
     * Aliases of modules: clearing features also clears enabledFeatures and every other name.
     */
    public static final ArrayList<String> features = modules;
    public static final ArrayList<String> featureKeys = modules;
    public static final ArrayList<String> enabledFeatures = modules;
    public static final ArrayList<String> featureFlags = modules;
    public static final ArrayList<String> visibleKeys = modules;
    public static final ArrayList<String> enabledTypes = modules;
    public static final ArrayList<String> hideShowKeys = modules;
    public static final ArrayList<String> hideShowFeatures = modules;

    /** Read rights of the user's role (ReadRightRole). */
    public static final ArrayList<String> readRightRoles = new ArrayList<>();
    /**
     * A separate counter; nothing here keeps it equal to readRightRoles.size().
     */
    public static int readRightCount;

    /** Service codes, types and names a usage or download screen collected. */
    public static final ArrayList<String> serviceCodes = new ArrayList<>();
    /**
     * Filled by whichever screen collected them and kept until someone clears them.
     */
    public static final ArrayList<String> serviceTypes = new ArrayList<>();
    public static final ArrayList<String> serviceNames = new ArrayList<>();

    /** Position picked in the account switcher and the responses loaded for that account. */
    public static int selectedIndex;
    /**
     * Responses loaded for the account at selectedIndex; they stay until cleared.
     */
    public static final HashMap<String, Object> cachedResponses = new HashMap<>();

    private AppConfig() {
    }

    /** The setting stored under key, or defaultValue when it is absent or blank. */
    public static String getString(String key, String defaultValue) {
        // Absent or blank settings give the default: with no entry, or with "  ", the default
        // comes back, while " x " is returned as " x ", untrimmed.
        String value = settings.get(key);
        return value == null || value.trim().isEmpty() ? defaultValue : value;
    }
}

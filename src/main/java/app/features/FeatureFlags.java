/*
 * Static entry point for Java callers to the top-level isActiveByKey, which asks CommonHelper's
 * helper.
 */
package app.features;

/**
 * Feature switches as the Java screens read them: a feature is on when the app's feature list
 * enables it.
 */
public final class FeatureFlags {
    private FeatureFlags() {
    }

    public static boolean isEnabled(String featureName) {
        return FeaturesKt.isActiveByKey(featureName);
    }
}

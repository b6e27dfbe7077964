/*
 * Two stateless static pass-throughs. The feature check asks the shared CommonHelper.helper
 * instance, and the comparison defers to the Kotlin standard library, giving a negative, zero or
 * positive result.
 */
package a5;

import app.common.CommonHelper;
import kotlin.comparisons.ComparisonsKt;

/**
 * Minified helpers called as ColorUtils: whether a feature is switched on for the app, and the
 * null-safe ordering of two comparable values (kotlin.comparisons.compareValues, nulls first).
 */
public final class ColorUtils {

    private ColorUtils() {
    }

    public static boolean isFeatureEnabled(String featureName) {
        return CommonHelper.helper.isFeatureEnabled(featureName);
    }

    public static <T extends Comparable<?>> int compareValues(T a, T b) {
        return ComparisonsKt.compareValues(a, b);
    }
}

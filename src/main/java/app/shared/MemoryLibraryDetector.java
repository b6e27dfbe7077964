/*
 * Probes at class load for libcore.io.Memory and for Robolectric, and stores both results once in
 * static finals.
 */
package app.shared;

public final class MemoryLibraryDetector {
    public static final Class<?> memoryClass;
    public static final boolean robolectricPresent;

    public static boolean isAndroidRuntime() {
        // True only when the Memory class was found and Robolectric was not, i.e. on a real
        // Android runtime.
        return memoryClass != null && !robolectricPresent;
    }

    static {
        Class<?> robolectric = null;
        Class<?> memory = null;
        // Throwable is caught, so linkage errors as well as ClassNotFoundException leave memory
        // null.
        try {
            memory = Class.forName("libcore.io.Memory");
        } catch (Throwable e) {
            // not available on this runtime
        }
        memoryClass = memory;

        // Same probe for Robolectric; any failure to load the class counts as absent.
        try {
            robolectric = Class.forName("org.robolectric.Robolectric");
        } catch (Throwable e) {
            // not running under Robolectric
        }
        robolectricPresent = robolectric != null;
    }
}

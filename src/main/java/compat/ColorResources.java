/*
 * Static forwarding to ContextCompat for colours and permission checks, plus one shared object
 * exposed under several names.
 */
package compat;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * androidx ContextCompat as the app's decompiled code reaches it: colors and permission checks,
 * plus the lock object the inlined calls read first (read only; it guards nothing here).
 */
public final class ColorResources {
    /**
     * All four names hold one and the same object.
     */
    public static final Object lock = new Object();
    public static final Object LOCK = lock;
    public static final Object colors = lock;
    public static final Object resources = lock;
    public static final ColorResources instance = new ColorResources();
    public static final ColorResources INSTANCE = instance;

    private ColorResources() {
    }

    public static int getColor(Context context, int colorRes) {
        // Resolves the resource to a colour value using the context's theme where the platform
        // supports it.
        return ContextCompat.getColor(context, colorRes);
    }

    public static int checkSelfPermission(Context context, String permission) {
        // Returns PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED.
        return ContextCompat.checkSelfPermission(context, permission);
    }
}

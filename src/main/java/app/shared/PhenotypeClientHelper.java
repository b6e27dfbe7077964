/*
 * Decides whether a phenotype content URI can be trusted. The URI must use the phenotype
 * authority, the provider must belong to the GMS package, and that package must carry system
 * flags. The package check runs once per process under a lock, and its result is cached in a
 * volatile Optional.
 */
package app.shared;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.util.Log;
import app.billing.ui.AppUtils;

public final class PhenotypeClientHelper {
    /**
     * Starts absent. It is volatile so the unlocked fast-path read sees a result published inside
     * the lock.
     */
    public static volatile Optional<Boolean> cachedResult = (Optional<Boolean>) (Optional) Absent.INSTANCE;
    public static final Object LOCK = new Object();

    public static boolean isPhenotypeAuthorized(Context context, Uri uri) {
        String authority = uri.getAuthority();
        boolean authorized = false;
        // A wrong authority is logged and refused each time; it is never cached.
        if (!"com.google.android.gms.phenotype".equals(authority)) {
            StringBuilder message = new StringBuilder(AppUtils.offsetByLength(authority, 91));
            message.append(authority).append(" is an unsupported authority. Only com.google.android.gms.phenotype authority is supported.");
            Log.e("PhenotypeClientHelper", message.toString());
            return false;
        }
        // Fast path with no lock once a result exists.
        if (cachedResult.isPresent()) {
            return cachedResult.get().booleanValue();
        }
        synchronized (LOCK) {
            // Checked again under the lock, because another thread may have filled the cache while
            // this one waited.
            if (cachedResult.isPresent()) {
                return cachedResult.get().booleanValue();
            }
            boolean providerFromGms;
            // A process that is the GMS package itself is taken to own the provider. Otherwise the
            // provider is resolved, and a null result or one from another package fails the check.
            if (!"com.google.android.gms".equals(context.getPackageName())) {
                ProviderInfo info = context.getPackageManager().resolveContentProvider("com.google.android.gms.phenotype", 0);
                providerFromGms = info != null && "com.google.android.gms".equals(info.packageName);
            } else {
                providerFromGms = true;
            }

            if (providerFromGms) {
                PackageManager packageManager = context.getPackageManager();
                boolean systemApp;
                try {
                    // FLAG_SYSTEM | FLAG_UPDATED_SYSTEM_APP
                    systemApp = (packageManager.getApplicationInfo("com.google.android.gms", 0).flags & 0x81) != 0;
                } catch (PackageManager.NameNotFoundException e) {
                    // A missing GMS package counts as not a system app.
                    systemApp = false;
                }

                if (systemApp) {
                    authorized = true;
                }
            }

            // False is cached as well as true, so the answer is fixed for the life of the process.
            cachedResult = Optional.of(authorized);
        }
        return cachedResult.get().booleanValue();
    }
}

/*
 * This static, non-instantiable wrapper asks the lightweight Google Play services availability
 * singleton whether the installed services meet minApkVersion on the given device. The result code
 * goes back unchanged.
 */
package playservices;

import android.content.Context;

import com.google.android.gms.common.GoogleApiAvailabilityLight;

/**
 * Google Play services availability: 0 when installed at minApkVersion or newer, else the
 * ConnectionResult code (2 = update required).
 */
public final class PlayServicesUtil {
    private PlayServicesUtil() {
    }

    public static int isAvailable(Context context, int minApkVersion) {
        return GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(context, minApkVersion);
    }
}

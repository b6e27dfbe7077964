/*
 * Decides how to proceed with a runtime permission and reports the outcome through one of four
 * callback methods; it never launches a system request itself. A granted permission yields
 * onGranted. Otherwise the rationale check comes first, and then a stored first-ask flag separates
 * a first request from a later denial.
 */
package permission.check;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import session.SessionManager;

public final class PermissionHelper {
    public static final void requestPermission(Activity act, String permission, PermissionResultCallback callback) {
        if (!isGranted(act, permission)) {
            if (shouldShowRationale(act, permission)) {
                callback.onRationaleNeeded();
            } else {
                if (SessionManager.isFirstTimeAskingPermission(act, permission)) {
                    // The flag is cleared before the callback, so the next call without a
                    // rationale reports onPermissionDenied.
                    SessionManager.setFirstTimeAskingPermission(act, permission, false);
                    callback.onPermissionRequested();
                } else {
                    callback.onPermissionDenied();
                }
            }
        } else {
            callback.onGranted();
        }
    }

    public final static boolean isGranted(Context context, String permission) {
        int currentPermission = context.checkSelfPermission(permission);
        return isGrantedCode(currentPermission);
    }

    public final static boolean shouldShowRationale(Activity act, String permission) {
        return act.shouldShowRequestPermissionRationale(permission);
    }

    public final static boolean isGrantedCode(int code) {
        return code == PackageManager.PERMISSION_GRANTED;
    }

    public interface PermissionResultCallback {
        void onGranted();
        void onPermissionDenied();
        void onPermissionRequested();
        void onRationaleNeeded();
    }
}

/*
 * Holds fixed lists of location, storage and notification permissions and requests a given list
 * through Dexter. The result is routed to a PermissionResultHandler via PermissionListenerAdapter,
 * which continues past rationale prompts.
 */
package permission.request;

import android.Manifest;
import android.app.Activity;

import com.karumi.dexter.Dexter;

import java.util.ArrayList;

import session.SessionManager;

/**
 * This class requests specific permissions
 */

public final class PermissionRequester {
    public final static PermissionRequester instance = null;
    
    public final static ArrayList<String> LOCATION_PERMISSIONS = SessionManager.toArrayList(new String[] {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
            }
    );

    public final static ArrayList<String> STORAGE_PERMISSIONS = SessionManager.toArrayList(new String[] {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            }
    );

    public final static ArrayList<String> NOTIFICATION_PERMISSIONS = SessionManager.toArrayList(new String[]{
            Manifest.permission.POST_NOTIFICATIONS
        }
    );
    public static final void requestPermissions(Activity activity, ArrayList<String> permissionList, PermissionResultHandler permissionResultHandler) {
        // An empty list reports onAllGranted at once and skips Dexter entirely; a null list would
        // throw here.
        if (permissionList.isEmpty()) {
            permissionResultHandler.onAllGranted();
            return;
        }
       // check() starts the request, and the adapter later reports either all granted or the
       // denied responses.
       Dexter.withActivity(activity).withPermissions(permissionList).withListener(new PermissionListenerAdapter(permissionResultHandler)).check();
    }
}

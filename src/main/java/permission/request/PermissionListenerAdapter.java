package permission.request;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

/**
 * Listens for PermissionsRequest response if permission was granted
 * and notifies callback when all requested permissions are granted. If
 * some permission is denied, the denial callback is invoked with the
 * list of denied permissions.
 */
public final class PermissionListenerAdapter implements MultiplePermissionsListener {

    public final PermissionResultHandler listener;

    public PermissionListenerAdapter(PermissionResultHandler listener) {
        this.listener = listener;
    }

    /**
     * Skips any rationale UI and resumes the request at once; a null token leaves the request
     * pending.
     */
    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
        if (permissionToken != null) {
            permissionToken.continuePermissionRequest();
        }
    }

    /**
     * A null report is treated as a denial, and onDenied then receives null rather than an empty
     * list.
     */
    @Override
    public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionReport) {
        boolean allGranted = multiplePermissionReport != null && multiplePermissionReport.areAllPermissionsGranted();
        if (allGranted) {
            listener.onAllGranted();
        } else {
            listener.onDenied(multiplePermissionReport != null ? multiplePermissionReport.getDeniedPermissionResponses() : null);
        }
    }

}

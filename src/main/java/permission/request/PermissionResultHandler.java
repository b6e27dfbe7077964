/*
 * Receives a multi-permission outcome: all granted, or the denied responses.
 */
package permission.request;

import com.karumi.dexter.listener.PermissionDeniedResponse;

import java.util.List;

public interface PermissionResultHandler {
    void onAllGranted();
    void onDenied(List<PermissionDeniedResponse> deniedList);
}

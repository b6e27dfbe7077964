/*
 * Downloads a tutorial video once the requested permissions are all granted. The URL is moved to
 * https, the request carries an AUTH_TOKEN header from SessionManager and saves to the public
 * Downloads folder as VideoTutorial.mp4, and the enqueued download id is stored under REQUEST_ID.
 * A denial does nothing.
 */
package app.registration;

import android.app.Activity;
import android.app.DownloadManager;
import android.net.Uri;
import android.os.Environment;

import com.karumi.dexter.listener.PermissionDeniedResponse;

import java.util.List;

import permission.request.PermissionResultHandler;
import text.StringUtils;
import app.common.SessionManager;
import storage.PreferenceStore;
import checks.Preconditions;

public final class TutorialDownloadListener implements PermissionResultHandler {
    public final RegistrationFragment fragment;
    public final String videoUrl;

    public TutorialDownloadListener(RegistrationFragment fr, String vurl) {
        this.fragment = fr;
        this.videoUrl = vurl;
    }

    @Override
    public void onAllGranted() {
        fragment.dismissKeyboard();
        String urlString = videoUrl;
        if (!StringUtils.startsWith(videoUrl, "https", false, 2)) {
            urlString = StringUtils.replace(videoUrl,"http","https",false,4);
        }
       Uri uRl=Uri.parse(urlString);
       DownloadManager.Request request = new DownloadManager.Request(uRl)
           .addRequestHeader("AUTH_TOKEN",
            SessionManager.getPreLoginEncryptionKey());
       request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
            "VideoTutorial.mp4");
        Activity activity=fragment.getActivity();
        Preconditions.checkNotNull(activity);
        // "download" is the system service name for DownloadManager. If the returned service is
        // not one, nothing is enqueued and null is saved in place of the id.
        Object systemService=activity.getSystemService("download");
        PreferenceStore.saveValue("REQUEST_ID",systemService instanceof DownloadManager
         ? ((DownloadManager) systemService).enqueue(request) : null, null, 4);
    }

    @Override
    public void onDenied(List<PermissionDeniedResponse> permissions) {

    }
}

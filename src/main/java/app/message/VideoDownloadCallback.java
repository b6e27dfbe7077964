/*
 * Starts a video download once storage permission is granted. The URL given at construction is
 * moved to https when it does not already start with it. The request carries the signed-in user's
 * auth token as a header and saves into the public Downloads folder. The id returned by
 * DownloadManager is stored in preferences under REQUEST_ID, and a denial does nothing.
 */
package app.message;

import android.app.Activity;
import android.app.DownloadManager;
import android.net.Uri;
import android.os.Environment;

import com.karumi.dexter.listener.PermissionDeniedResponse;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import maintenance.UserAccount;
import permission.request.PermissionResultHandler;
import storage.Preferences;
import text.StringUtils;
import app.common.SessionManager;

public final class VideoDownloadCallback implements PermissionResultHandler {
    public final String downloadUrl;
    public final MessageDetailFragment fragment;

    public VideoDownloadCallback(MessageDetailFragment messageDetailFragment, String str) {
        this.fragment = messageDetailFragment;
        this.downloadUrl = str;
    }

    @Override
    public void onAllGranted() {
        String str;
        MessageDetailFragment messageDetailFragment = this.fragment;
        messageDetailFragment.dismissKeyboard();
        // A URL already starting with "https" is used unchanged; otherwise "http" is replaced with
        // "https".
        if (!StringUtils.startsWith(this.downloadUrl, "https", false, 2)) {
            str = StringUtils.replace(this.downloadUrl, "http", "https", false, 4);
        } else {
            str = this.downloadUrl;
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(str));
        UserAccount loginData = SessionManager.getLoginData();
        // With no login data the header value is null.
        DownloadManager.Request addRequestHeader = request.addRequestHeader("AUTH_TOKEN", loginData != null ? loginData.authToken : null);
        addRequestHeader.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "VideoInbox.mp4");
        Activity activity = this.fragment.getActivity();
        Intrinsics.checkNotNull(activity);
        Object systemService = activity.getSystemService("download");
        // When the service is not a DownloadManager, nothing is enqueued and null is stored under
        // REQUEST_ID.
        DownloadManager downloadManager = systemService instanceof DownloadManager ? (DownloadManager) systemService : null;
        Preferences.putValue("REQUEST_ID", downloadManager != null ? Long.valueOf(downloadManager.enqueue(addRequestHeader)) : null, null, 4);
    }

    @Override
    public void onDenied(List<PermissionDeniedResponse> list) {
    }
}

/*
 * Permission callback that, once every requested permission is granted, shows a progress indicator
 * and queues a download through the system DownloadManager. The constructor's URL is forced to
 * start with https, and an AUTH_TOKEN header chosen from the session is attached. The file is
 * saved to the public Downloads folder, and the returned download id is stored under REQUEST_ID in
 * the preference store.
 */
package requestlist;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import app.common.SessionManager;

import com.karumi.dexter.listener.PermissionDeniedResponse;

import java.util.List;

import text.StringUtils;

import maintenance.UserAccount;

import permission.request.PermissionResultHandler;

import prefs.PreferenceStore;

public final class AttachmentDownloader implements PermissionResultHandler {
    public final Context context;
    public final String url;

    public AttachmentDownloader(Context context, String str) {
        this.context = context;
        this.url = str;
    }

    @Override
    public void onAllGranted() {
        Object obj;
        checks.Preconditions.showProgress(this.context);
        String str = this.url;
        // Downloads are always requested over HTTPS.
        if (!StringUtils.startsWith(str, "https", false, 2)) {
            str = StringUtils.replace(str, "http", "https", false, 4);
        }
        Uri parse = Uri.parse(str);
        DownloadManager.Request request = new DownloadManager.Request(parse);
        SessionManager sessionManager = SessionManager.INSTANCE;
        // Without login data the pre-login key is sent as AUTH_TOKEN, otherwise the logged-in
        // account's token, which may be null.
        if (!SessionManager.hasLoginData()) {
            obj = SessionManager.getPreLoginEncryptionKey();
        } else {
            UserAccount data = SessionManager.getLoginData();
            obj = data != null ? data.authToken : null;
        }
        request.addRequestHeader("AUTH_TOKEN", (String) obj);
        // The file name is fixed, so every download from this class targets the same name in
        // Downloads.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "VideoAttachment.mp4");
        Context context = this.context;
        Long l = null;
        Object systemService = context.getSystemService("download");
        // When the download service cannot be obtained, nothing is queued and l stays null; null
        // is still saved under REQUEST_ID.
        DownloadManager downloadManager = systemService instanceof DownloadManager ? (DownloadManager) systemService : null;
        if (downloadManager != null) {
            l = Long.valueOf(downloadManager.enqueue(request));
        }
        PreferenceStore.saveValue("REQUEST_ID", l, null, 4);
    }

    @Override
    public void onDenied(List<PermissionDeniedResponse> list) {
    }
}

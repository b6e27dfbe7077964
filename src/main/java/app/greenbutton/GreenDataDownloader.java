/*
 * Acts on the result of a storage permission request. Once all permissions are granted, it queues
 * the URL with the system DownloadManager, sends the logged-in user's auth token as a header and
 * saves the result as an XML file in the public Downloads folder.
 */
package app.greenbutton;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.karumi.dexter.listener.PermissionDeniedResponse;

import java.util.List;

import app.common.SessionManager;
import maintenance.UserAccount;
import permission.request.PermissionResultHandler;
import text.StringUtils;

public final class GreenDataDownloader implements PermissionResultHandler {
    public final String downloadUrl;
    public final GreenButtonDownloadFragment fragment;

    public GreenDataDownloader(String downloadUrl, GreenButtonDownloadFragment fragment) {
        this.downloadUrl = downloadUrl;
        this.fragment = fragment;
    }

    @Override
    public void onAllGranted() {
        Uri downloadUri;
        // A URL that does not start with https has http replaced by https, so a plain http address
        // is fetched over https.
        String secureUrl = !StringUtils.startsWith(downloadUrl, "https", false, 2) ?
                StringUtils.replace(downloadUrl, "http", "https", false, 4) : downloadUrl;

        downloadUri = Uri.parse(secureUrl);

        DownloadManager.Request request = new DownloadManager.Request(downloadUri);
        SessionManager sessionManager = SessionManager.INSTANCE;
        UserAccount userAccount = SessionManager.getLoginData();

        // With no login data the header value is null.
        request.addRequestHeader("AUTH_TOKEN", userAccount != null ? userAccount.authToken : null);

        StringBuilder fileNameBuilder = new StringBuilder("GreenData_");
        // The current millisecond time keeps file names apart between downloads, giving GreenData_
        // followed by digits and .xml.
        fileNameBuilder.append(System.currentTimeMillis()).append(".xml");
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileNameBuilder.toString());
        // 1 is VISIBILITY_VISIBLE_NOTIFY_COMPLETED, so the notification shows while downloading
        // and stays after the download ends.
        request.setNotificationVisibility(1);

        Context context = fragment.getContext();
        Object systemService = context != null ? context.getSystemService(Context.DOWNLOAD_SERVICE) : null;
        DownloadManager downloadManager = systemService instanceof DownloadManager ? (DownloadManager) systemService : null;
        // If the fragment has no context or the service is not a DownloadManager, the request is
        // dropped without notice.
        if (downloadManager != null) {
            downloadManager.enqueue(request);
        }
    }

    @Override
    public void onDenied(List<PermissionDeniedResponse> deniedList) {
    }
}

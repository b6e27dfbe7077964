/*
 * Builds a camera intent that writes a photo or video to a destination created in advance. After
 * the camera returns, it asks the media scanner to index that file and passes the outcome to
 * MediaScanListener. createIntent must run before launch, because it sets filePath and pendingUri,
 * which launch and the listener read and the listener clears once the scan ends. On Android Q and
 * later the destination is a MediaStore row inserted under a relative path. On earlier versions it
 * is a timestamped file in a public external directory, exposed through FileProvider.
 */
package app.click2;

import app.billing.ui.AppHelper;
import app.billing.ui.AppUtils2;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamField;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import media.CaptureConfig;

public final class MediaCapture implements MediaPickerLauncher, Serializable {
    /**
     * On Q and later this holds the path component of the inserted content Uri rather than a
     * filesystem path; before Q it holds the file's absolute path. A null value makes launch
     * report failure.
     */
    public String filePath;
    /**
     * The content Uri handed to the camera as its output target; it is the Uri that receives the
     * read and write grants and that MediaScanListener queries.
     */
    public Uri pendingUri;

    // Uri is not Serializable, so pendingUri is kept in the stream as its string form.
    private static final ObjectStreamField[] serialPersistentFields = {
            new ObjectStreamField("filePath", String.class),
            new ObjectStreamField("pendingUri", Uri.class),
            new ObjectStreamField("pendingUriString", String.class)
    };

    /**
     * Only filePath and the string form of pendingUri are put into the stream.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        ObjectOutputStream.PutField fields = out.putFields();
        fields.put("filePath", filePath);
        fields.put("pendingUriString", pendingUri != null ? pendingUri.toString() : null);
        out.writeFields();
    }

    /**
     * Rebuilds pendingUri by parsing the stored string, so a stored null gives a null Uri.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        ObjectInputStream.GetField fields = in.readFields();
        filePath = (String) fields.get("filePath", null);
        String uri = (String) fields.get("pendingUriString", null);
        pendingUri = uri != null ? Uri.parse(uri) : null;
    }

    @Override
    public void launch(Context context, boolean enabled, MediaPickerCallback callback, CaptureConfig captureConfig) {

        String path = this.filePath;
        // A null path means createIntent has not produced a destination since the last scan
        // cleared it, so failure is reported and no scan starts.
        if (path == null) {
            callback.onFailure();
            return;
        }
        // The listener receives this object so it can read pendingUri and reset both fields once
        // the scan completes.
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{this.filePath}, null, new MediaScanListener(captureConfig , context, this,callback));


    }

    /**
     * Returns null when no destination Uri can be made; otherwise it records the destination,
     * grants the camera apps access to it, and returns the intent.
     */
    @Override
    public Intent createIntent(Context context, CaptureConfig captureConfig) {

        Intent intent;
        Uri fileUri;
        // A mediaType of 1 selects photo capture, and any other value selects video capture.
        if (captureConfig.mediaType == 1) {
            intent = new Intent("android.media.action.IMAGE_CAPTURE");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                String path = captureConfig.getPublicDirectory();
                String dir = captureConfig.getSubDirectory();
                // The name is IMG_ plus the local time to the second, then .jpg, so two captures
                // within the same second get the same display name.
                String name = AppUtils2.concatThree(
                        "IMG_",new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()), ".jpg");

                String relativePath = path + "/" + dir;
                ContentValues values = new ContentValues();
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath);
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
                values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
                // The public directory picks the collection to insert into: either media directory
                // goes to the images collection and the downloads directory goes to Downloads. Any
                // other directory leaves fileUri null, so the method returns null.
                if (Intrinsics.areEqual(path, CaptureConfig.MEDIA_DIRECTORY)||Intrinsics.areEqual(path, CaptureConfig.SECONDARY_MEDIA_DIRECTORY)){
                    fileUri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,values);
                }else if (Intrinsics.areEqual(path, CaptureConfig.DOWNLOADS_DIRECTORY)){
                    fileUri = context.getContentResolver().insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI,values);
                }else {
                    fileUri = null;
                }

                filePath = fileUri != null ? fileUri.getPath() : null;

            } else {
                // Before Q the file sits directly under the public external directory, then the
                // subdirectory, then the timestamped name.
                File path = new File(Environment.getExternalStoragePublicDirectory(
                        captureConfig.getPublicDirectory()), "/" + captureConfig.getSubDirectory() + "/" + AppUtils2.concatThree(
                        "IMG_",new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()), ".jpg"));
                File parentFile = path.getParentFile();
                // Missing parent directories are created; the result of mkdirs is not checked.
                if (!(parentFile == null || parentFile.exists())) {
                    parentFile.mkdirs();
                }
                Context applicationContext = context.getApplicationContext();
                StringBuilder sb = new StringBuilder();
                sb.append(applicationContext.getPackageName());
                // The FileProvider authority is the application package name followed by
                // .FileProvider.
                sb.append(".FileProvider");
                try {
                    fileUri = FileProvider.getUriForFile(applicationContext, sb.toString(), path);
                    filePath = path.getAbsolutePath();
                } catch (Exception e) {
                    fileUri = null;
                }
            }
        } else {
            // The video path mirrors the image path, using the VID_ prefix, the .mp4 extension,
            // the video/mp4 type and the video collection.
            intent = new Intent("android.media.action.VIDEO_CAPTURE");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                String path1 = captureConfig.getPublicDirectory();
                String dir1 = captureConfig.getSubDirectory();
                String name = AppUtils2.concatThree(
                        "VID_",new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()), ".mp4");

                String relativePath = path1 + "/" + dir1;
                ContentValues values = new ContentValues();
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath);
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
                values.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4");
                if (Intrinsics.areEqual(path1, CaptureConfig.MEDIA_DIRECTORY)||Intrinsics.areEqual(path1, CaptureConfig.SECONDARY_MEDIA_DIRECTORY)){
                    fileUri = context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,values);
                }else if (Intrinsics.areEqual(path1, CaptureConfig.DOWNLOADS_DIRECTORY)){
                    fileUri = context.getContentResolver().insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI,values);
                }else {
                    fileUri = null;
                }

                filePath = fileUri != null ? fileUri.getPath() : null;

            } else {
                File path2 = new File(Environment.getExternalStoragePublicDirectory(
                        captureConfig.getPublicDirectory()), "/" + captureConfig.getSubDirectory() + "/" + AppUtils2.concatThree(
                        "VID_", new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()), ".mp4"));
                File parentFile2 = path2.getParentFile();
                if (!(parentFile2 == null || parentFile2.exists())) {
                    parentFile2.mkdirs();
                }
                Context applicationContext2 = context.getApplicationContext();
                StringBuilder sb2 = new StringBuilder();
                sb2.append(applicationContext2.getPackageName());
                sb2.append(".FileProvider");
                try {
                    fileUri = FileProvider.getUriForFile(applicationContext2, sb2.toString(), path2);
                    filePath = path2.getAbsolutePath();
                } catch (Exception e) {
                    fileUri = null;
                }
            }
        }

        // The shared AppHelper instance is created on first use so the debug line can be logged.
        if (AppHelper.instance == null) {
            AppHelper.instance = new AppHelper();
        }
        AppHelper logger = AppHelper.instance;
        if (logger != null) {
            logger.logDebug("Created image URI " + fileUri);
        }
        // With no Uri, the method returns before setting pendingUri or adding the output extra.
        if (fileUri == null) {
            return null;
        }
        pendingUri = fileUri;
        // "output" is the extra key that tells the capture activity where to write its result.
        intent.putExtra("output", fileUri);
        // The flag value 65536 is PackageManager.MATCH_DEFAULT_ONLY. Every matching activity's
        // package is granted read and write on the Uri so whichever camera runs can write into it;
        // MediaScanListener revokes these grants afterward.
        List<ResolveInfo> queryIntentActivities = context.getPackageManager().queryIntentActivities(intent, 65536);
        Intrinsics.checkNotNullExpressionValue(queryIntentActivities, "context.packageManager.q\u2026nager.MATCH_DEFAULT_ONLY)");
        Iterator<ResolveInfo> it = queryIntentActivities.iterator();
        while (it.hasNext()) {
            ResolveInfo next = it.next();
            String packageName = next.activityInfo.packageName;
            context.grantUriPermission(packageName, fileUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        return intent;
    }
}

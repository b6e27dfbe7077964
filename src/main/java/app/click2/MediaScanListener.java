/*
 * Runs when the media scanner finishes with the file recorded by MediaCapture, turns the capture's
 * pending Uri into AttachmentData items, and reports them through MediaPickerCallback. It queries
 * the pending Uri rather than the Uri the scanner returns. It reads the id, name, file path,
 * bucket and size columns, plus duration for video. After reporting, it revokes the permission
 * MediaCapture granted and clears the capture's filePath and pendingUri, so a later launch fails
 * until createIntent runs again.
 */
package app.click2;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.Executors;

import kotlin.jvm.internal.Intrinsics;
import media.AttachmentData;
import media.CaptureConfig;

public final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public final CaptureConfig config;
    public final Context context;
    public final MediaCapture capture;
    public final MediaPickerCallback callback;

    @Override
    public final void onScanCompleted(String path, Uri uri) {
        CaptureConfig config = this.config;
        Context context = this.context;
        MediaCapture captureLauncher = this.capture;
        MediaPickerCallback callback = this.callback;
        // These asserts make the listener fail fast if it was built with a null config, context or
        // capture.
        Intrinsics.checkNotNullParameter(config, "$config");
        Intrinsics.checkNotNullParameter(context, "$context");
        Intrinsics.checkNotNullParameter(captureLauncher, "this$0");
        // an interrupted scan reports failure and skips delivering results
        scan:
        if (path == null) {
            callback.onFailure();
        } else {
            // A mediaType of 1 is read as images and 2 as video; any other value falls through to
            // the failure at the end.
            if (config.mediaType == 1) {
                String[] imageColumns = {"_id", "_display_name", "_data",
                        "bucket_id", "bucket_display_name", "_size"};
                Executors.newSingleThreadExecutor();
                new ArrayList<AttachmentData>();
                Uri imagesUri = captureLauncher.pendingUri;
                // A missing pending Uri yields an empty result list, not a failure.
                if(imagesUri==null){
                    callback.deliverResults(new ArrayList<AttachmentData>());
                }else {
                    // The query has no selection or sort order, so the rows are whatever the
                    // pending Uri addresses.
                    Cursor images = context.getContentResolver().query(
                            imagesUri, imageColumns, null, null,
                            null);
                    // A null cursor means the provider could not answer, which is reported as
                    // failure.
                    if (images == null) {
                        callback.onFailure();
                    } else {
                        // Column indexes are looked up once before the loop; getColumnIndex
                        // returns -1 for any column the cursor lacks.
                        int idColumn = images.getColumnIndex(MediaStore.Images.Media._ID);
                        int nameColumn =
                                images.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME);
                        int dataColumn =
                                images.getColumnIndex(MediaStore.Images.Media.DATA);
                        int bucketIdColumn =
                                images.getColumnIndex(MediaStore.Images.Media.BUCKET_ID);
                        int bucketDisplayNameColumn =
                                images.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
                        int sizeColumn =
                                images.getColumnIndex(MediaStore.Images.Media.SIZE);

                        ArrayList<AttachmentData> itemsResult = new ArrayList<AttachmentData>();

                        // An empty cursor skips the loop and delivers an empty list.
                        if (images.moveToFirst()) {
                            do {
                                // Thread.interrupted also clears the thread's interrupt flag.
                                if (Thread.interrupted()) {
                                    callback.onFailure();
                                    break scan;
                                }

                                long id = images.getLong(idColumn);
                                String name = images.getString(nameColumn);
                                String data = images.getString(dataColumn);
                                long bucketId = images.getLong(bucketIdColumn);
                                String bucketDisplayName = images.getString(bucketDisplayNameColumn);
                                long size = images.getLong(sizeColumn);
                                File file = null;
                                // A null or empty data column leaves file null, which drops the
                                // row at the check below.
                                if (data != null && data.length() != 0) {
                                    try {
                                        file = new File(data);
                                    } catch (Exception e) {
                                    }
                                }

                                // A row is kept only when its file exists on disk and name, data
                                // and bucket name are all present; other rows are dropped without
                                // any signal.
                                if (file != null && file.exists() && name != null && data != null
                                        && bucketDisplayName != null) {
                                    // The item Uri is the images collection Uri with the row id
                                    // appended, so id 42 gives that collection Uri followed by
                                    // /42.
                                    Uri imageUri = ContentUris.withAppendedId(
                                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
                                    Intrinsics.checkNotNullExpressionValue(imageUri, "withAppendedId(MediaStor\u2026EXTERNAL_CONTENT_URI, id)");

                                    // Image items are recorded with media type 1 and a zero
                                    // duration.
                                    itemsResult.add(new AttachmentData(id, name, imageUri,
                                            data, bucketId, bucketDisplayName,
                                            1, size, 0L, 256));
                                }
                            } while (images.moveToNext());
                        }

                        // The cursor is closed before results are handed to the callback.
                        images.close();

                        callback.deliverResults(itemsResult);
                    }
                }

            } else if (config.mediaType == 2) {

                // The video projection adds the duration column to the image columns.
                String[] videoColumns = new String[]{"_id", "_display_name", "_data",
                        "bucket_id", "bucket_display_name", "_size", "duration"};

                Executors.newSingleThreadExecutor();

                new ArrayList<AttachmentData>();
                Uri videosUri = captureLauncher.pendingUri;
                if(videosUri==null){
                    callback.deliverResults(new ArrayList<AttachmentData>());
                }else {
                    Cursor videos = context.getContentResolver().query(
                            videosUri, videoColumns, null, null,
                            null);
                    if (videos == null) {
                        callback.onFailure();
                    } else {
                        int idColumn = videos.getColumnIndex(MediaStore.Video.Media._ID);
                        int nameColumn =
                                videos.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME);
                        int dataColumn =
                                videos.getColumnIndex(MediaStore.Video.Media.DATA);
                        int bucketIdColumn =
                                videos.getColumnIndex(MediaStore.Video.Media.BUCKET_ID);
                        int bucketDisplayNameColumn =
                                videos.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME);
                        int sizeColumn =
                                videos.getColumnIndex(MediaStore.Video.Media.SIZE);
                        int durationColumn =
                                videos.getColumnIndex(MediaStore.Video.Media.DURATION);

                        ArrayList<AttachmentData> itemsResult = new ArrayList<AttachmentData>();

                        if (videos.moveToFirst()) {
                            do {
                                if (Thread.interrupted()) {
                                    callback.onFailure();
                                    break scan;
                                }

                                long id = videos.getLong(idColumn);
                                String name = videos.getString(nameColumn);
                                String data = videos.getString(dataColumn);
                                long bucketId = videos.getLong(bucketIdColumn);
                                String bucketDisplayName = videos.getString(bucketDisplayNameColumn);
                                long size = videos.getLong(sizeColumn);
                                // MediaStore reports video duration in milliseconds.
                                long duration = videos.getLong(durationColumn);
                                File file = null;
                                if (data != null && data.length() != 0) {
                                    try {
                                        file = new File(data);
                                    } catch (Exception e) {
                                    }
                                }

                                if (file != null && file.exists() && name != null && data != null
                                        && bucketDisplayName != null) {
                                    Uri videoUri = ContentUris.withAppendedId(
                                            MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id);
                                    Intrinsics.checkNotNullExpressionValue(videoUri, "withAppendedId(MediaStor\u2026EXTERNAL_CONTENT_URI, id)");

                                    // Video items carry media type 2 and the duration read from
                                    // the row, and they use the constructor without the trailing
                                    // argument that images pass.
                                    itemsResult.add(new AttachmentData(id, name, videoUri,
                                            data, bucketId, bucketDisplayName,
                                            2, size, duration));
                                }

                            } while (videos.moveToNext());
                        }

                        videos.close();

                        callback.deliverResults(itemsResult);
                    }
                }
            } else {
                // An unrecognised mediaType produces no query and is reported as failure.
                callback.onFailure();
            }
        }
        // When the scanner hands over a null uri, the pending URI is used for the revoke instead.
        Uri grantedUri = uri != null ? uri : captureLauncher.pendingUri;
        // The revoke uses the same read and write flags that createIntent granted.
        if (grantedUri != null) {
            context.revokeUriPermission(grantedUri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        // Clearing both fields ends this capture, so launch fails until createIntent runs again.
        captureLauncher.filePath = null;
        captureLauncher.pendingUri = null;
    }

    public MediaScanListener(CaptureConfig config, Context context, MediaCapture capture,MediaPickerCallback callback) {
        this.config = config;
        this.context = context;
        this.capture = capture;
        this.callback = callback;
    }

}

/*
 * The result arrives as Object, so each receiver casts it to the type it expects.
 */
package app.download;

/** Receives the result of a file download: the saved file's path, empty or null when it failed. */
public interface DownloadResultListener {
    void onDownloadResult(Object result);
}

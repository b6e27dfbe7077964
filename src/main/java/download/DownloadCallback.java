/*
 * Extends ApiCallback with file-download events: failure, progress and the path of the finished
 * file.
 */
package download;

import ti.ApiCallback;

/** Receives a file download's results: the API result, progress, the saved file and failures. */
public interface DownloadCallback extends ApiCallback {
    void onFailure(Exception ex);

    void onProgress(int percent, int total);

    void onFileReady(String filePath, String namePrefix);
}

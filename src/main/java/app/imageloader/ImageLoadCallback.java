/*
 * Callback that ImageLoadListener notifies when an image load fails or succeeds.
 */
package app.imageloader;

public interface ImageLoadCallback {
    public void onLoadFailed();
    public void onLoadSucceeded();
}

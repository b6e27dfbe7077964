/*
 * Callback interface declaring one no-argument method, onComplete.
 */
package app.callback2;

public interface Completable {
    void onComplete();
}

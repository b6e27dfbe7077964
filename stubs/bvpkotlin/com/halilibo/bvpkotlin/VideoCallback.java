// Stand-in for BetterVideoPlayer (com.halilibo.bvpkotlin): no package registry here serves it.
// Only the members the app calls: a plain view that keeps its source and settings; nothing is decoded.
package com.halilibo.bvpkotlin;

/** Player events. */
public interface VideoCallback {

    void onStarted(BetterVideoPlayer player);

    void onPaused(BetterVideoPlayer player);

    void onPreparing(BetterVideoPlayer player);

    void onPrepared(BetterVideoPlayer player);

    void onBuffering(int percent);

    void onError(BetterVideoPlayer player, Exception e);

    void onCompletion(BetterVideoPlayer player);

    void onToggleControls(BetterVideoPlayer player, boolean isShowing);
}

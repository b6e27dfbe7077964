// Stand-in for BetterVideoPlayer (com.halilibo.bvpkotlin): no package registry here serves it.
// Only the members the app calls: a plain view that keeps its source and settings; nothing is decoded.
package com.halilibo.bvpkotlin;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A video player view. It keeps the source, the callback and the auto-play setting; no video is
 * decoded, so it only plays after start() and never reports being prepared.
 */
public class BetterVideoPlayer extends RelativeLayout {

    private Uri source;
    private VideoCallback callback;
    private boolean autoPlay;
    private boolean playing;

    public BetterVideoPlayer(Context context) {
        super(context);
    }

    public BetterVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BetterVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The video to play; replaces the earlier one and stops playing. */
    public void setSource(Uri source) {
        this.source = source;
        playing = false;
    }

    public Uri getSource() {
        return source;
    }

    public void setCallback(VideoCallback callback) {
        this.callback = callback;
    }

    public VideoCallback getCallback() {
        return callback;
    }

    /** Whether the video should start as soon as it is prepared. */
    public void setAutoPlay(boolean autoPlay) {
        // The flag is only stored and read back; unlike the library, which starts playback on its
        // own once the source is prepared, nothing here acts on it.
        this.autoPlay = autoPlay;
    }

    public boolean getAutoPlay() {
        return autoPlay;
    }

    public boolean isPlaying() {
        return playing;
    }

    /** Plays, when there is a source. */
    public void start() {
        if (source == null || playing) {
            return;
        }
        playing = true;
        if (callback != null) {
            callback.onStarted(this);
        }
    }

    /** Pauses, when playing. */
    public void pause() {
        if (!playing) {
            return;
        }
        playing = false;
        if (callback != null) {
            callback.onPaused(this);
        }
    }
}

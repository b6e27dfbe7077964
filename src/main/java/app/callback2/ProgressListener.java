/*
 * Callback whose onTick receives an int progress and a millisecond interval.
 */
package app.callback2;

public interface ProgressListener {
    void onTick(int progress, long intervalMillis);
}

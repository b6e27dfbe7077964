// Stand-in for Firebase Remote Config (firebase-config): no package registry here serves it.
// Answers as a phone that has no fetched config: values come from the defaults set in the app.
package com.google.firebase.remoteconfig.internal;

import java.util.Date;

/** Keeps the back-off state of the real-time connection. */
public class ConfigMetadataClient {

    public static final Date NO_BACKOFF_TIME = new Date(-1L);
    public static final int NO_FAILED_REALTIME_STREAMS = 0;

    /**
     * These values are held only in memory and start over with each new instance. The library
     * keeps them in SharedPreferences.
     */
    private int numFailedStreams = NO_FAILED_REALTIME_STREAMS;
    private Date backoffEndTime = NO_BACKOFF_TIME;

    public ConfigMetadataClient() {
    }

    public synchronized void setRealtimeBackoffMetadata(int numFailedStreams, Date backoffEndTime) {
        this.numFailedStreams = numFailedStreams;
        this.backoffEndTime = backoffEndTime;
    }

    public synchronized int getNumFailedStreams() {
        return numFailedStreams;
    }

    public synchronized Date getBackoffEndTime() {
        return backoffEndTime;
    }
}

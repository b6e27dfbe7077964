// Stand-in for Firebase Remote Config (firebase-config): no package registry here serves it.
// Answers as a phone that has no fetched config: values come from the defaults set in the app.
package com.google.firebase.remoteconfig.internal;

import java.net.HttpURLConnection;

/** Follows a real-time update stream; this stand-in fetches nothing, so it does not follow it. */
public class ConfigAutoFetch {

    private final HttpURLConnection httpURLConnection;

    public ConfigAutoFetch(HttpURLConnection httpURLConnection) {
        this.httpURLConnection = httpURLConnection;
    }

    /** Returns at once: no update is ever fetched. */
    public void listenForNotifications() {
    }
}

// Stand-in for Firebase Remote Config (firebase-config): no package registry here serves it.
// Answers as a phone that has no fetched config: values come from the defaults set in the app.
package com.google.firebase.remoteconfig;

/** A failure answered by the config server, with its HTTP status code. */
public class FirebaseRemoteConfigServerException extends FirebaseRemoteConfigException {

    private final int httpStatusCode;

    public FirebaseRemoteConfigServerException(int httpStatusCode, String detailMessage) {
        super(detailMessage);
        this.httpStatusCode = httpStatusCode;
    }

    public FirebaseRemoteConfigServerException(int httpStatusCode, String detailMessage, Code code) {
        super(detailMessage, code);
        this.httpStatusCode = httpStatusCode;
    }

    public FirebaseRemoteConfigServerException(int httpStatusCode, String detailMessage, Throwable cause) {
        super(detailMessage, cause);
        this.httpStatusCode = httpStatusCode;
    }

    public int getHttpStatusCode() {
        return httpStatusCode;
    }
}

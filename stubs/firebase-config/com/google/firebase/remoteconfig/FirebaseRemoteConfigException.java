// Stand-in for Firebase Remote Config (firebase-config): no package registry here serves it.
// Answers as a phone that has no fetched config: values come from the defaults set in the app.
package com.google.firebase.remoteconfig;

import com.google.firebase.FirebaseException;

/** A Remote Config failure, with its kind. */
public class FirebaseRemoteConfigException extends FirebaseException {

    private final Code code;

    public FirebaseRemoteConfigException(String detailMessage) {
        super(detailMessage);
        this.code = Code.UNKNOWN;
    }

    public FirebaseRemoteConfigException(String detailMessage, Throwable cause) {
        super(detailMessage, cause);
        this.code = Code.UNKNOWN;
    }

    public FirebaseRemoteConfigException(String detailMessage, Code code) {
        super(detailMessage);
        this.code = code;
    }

    public FirebaseRemoteConfigException(String detailMessage, Throwable cause, Code code) {
        super(detailMessage, cause);
        this.code = code;
    }

    public Code getCode() {
        return code;
    }

    public enum Code {
        UNKNOWN(0),
        CONFIG_UPDATE_STREAM_ERROR(1),
        CONFIG_UPDATE_MESSAGE_INVALID(2),
        CONFIG_UPDATE_NOT_FETCHED(3),
        CONFIG_UPDATE_UNAVAILABLE(4);

        private final int value;

        Code(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }
}

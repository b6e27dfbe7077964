// Stand-in for Firebase Remote Config (firebase-config): no package registry here serves it.
// Answers as a phone that has no fetched config: values come from the defaults set in the app.
package com.google.firebase.remoteconfig.internal;

import android.util.Log;

import com.google.android.gms.common.util.Clock;
import com.google.android.gms.common.util.DefaultClock;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * The real-time update connection. Nothing here opens one, no listener is registered and no
 * retry is scheduled; the members keep the back-off bookkeeping.
 */
public class ConfigRealtimeHttpClient {

    private static final String TAG = "FirebaseRemoteConfig";

    /** HTTP status codes after which the connection is tried again. */
    public static final int[] RETRYABLE_ERRORS = {
            HttpURLConnection.HTTP_CLIENT_TIMEOUT, 429, HttpURLConnection.HTTP_BAD_GATEWAY,
            HttpURLConnection.HTTP_UNAVAILABLE, HttpURLConnection.HTTP_GATEWAY_TIMEOUT
    };

    private static final long[] BACKOFF_TIME_DURATIONS_IN_MINUTES = {2, 4, 8, 16, 32, 64, 128, 256};

    public int httpRetriesRemaining = 8;
    public final ConfigMetadataClient metadataClient;
    public final Clock clock = DefaultClock.getInstance();
    private boolean isHttpConnectionRunning;

    public ConfigRealtimeHttpClient(ConfigMetadataClient metadataClient) {
        this.metadataClient = metadataClient;
    }

    public synchronized void setIsHttpConnectionRunning(boolean connectionRunning) {
        isHttpConnectionRunning = connectionRunning;
    }

    public synchronized boolean isHttpConnectionRunning() {
        return isHttpConnectionRunning;
    }

    public ConfigAutoFetch startAutoFetch(HttpURLConnection httpURLConnection) {
        return new ConfigAutoFetch(httpURLConnection);
    }

    /** Disconnects and closes the streams of the connection. */
    public void closeRealtimeHttpStream(HttpURLConnection httpURLConnection) {
        if (httpURLConnection != null) {
            httpURLConnection.disconnect();
            try {
                httpURLConnection.getInputStream().close();
                if (httpURLConnection.getErrorStream() != null) {
                    httpURLConnection.getErrorStream().close();
                }
            } catch (IOException e) {
                // already closed
            }
        }
    }

    public boolean isStatusCodeRetryable(int statusCode) {
        for (int code : RETRYABLE_ERRORS) {
            if (code == statusCode) {
                return true;
            }
        }
        return false;
    }

    /** Counts one more failed connection; the back-off doubles with each, from 2 minutes. */
    public void updateBackoffMetadataWithLastFailedStreamConnectionTime(Date lastFailedStreamTime) {
        int numFailedStreams = metadataClient.getNumFailedStreams() + 1;
        int index = Math.min(numFailedStreams, BACKOFF_TIME_DURATIONS_IN_MINUTES.length) - 1;
        // No random jitter is added, so the end time is exact. The third failure at time t gives
        // index 2, 8 minutes and an end of t + 8 min, and every failure from the eighth on gives
        // 256 minutes. The library randomizes each step to between half and one and a half times
        // this length.
        long backoffDurationInMillis = TimeUnit.MINUTES.toMillis(BACKOFF_TIME_DURATIONS_IN_MINUTES[index]);
        Date backoffEndTime = new Date(lastFailedStreamTime.getTime() + backoffDurationInMillis);
        metadataClient.setRealtimeBackoffMetadata(numFailedStreams, backoffEndTime);
    }

    /** The message of a 403 answer ({"error":{"message":...}}), or a general one. */
    public String parseForbiddenErrorResponseMessage(InputStream inputStream) {
        StringBuilder response = new StringBuilder();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            String line;
            while ((line = reader.readLine()) != null) {
                response.append(line);
            }
            return new JSONObject(response.toString()).getJSONObject("error").getString("message");
        } catch (IOException | JSONException | NullPointerException ex) {
            return "Unable to connect to the server, access is forbidden. HTTP status code: 403";
        }
    }

    /** No update listener is registered, so the error is only logged. */
    public void propagateErrors(FirebaseRemoteConfigException exception) {
        Log.e(TAG, "Real-time connection error", exception);
    }

    /** No connection is ever opened again: there is no real-time server here. */
    public void retryHttpConnectionWhenBackoffEnds() {
    }
}

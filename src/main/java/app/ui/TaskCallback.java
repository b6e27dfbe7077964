/*
 * Shared callback for map loading, task completion and task continuation. owner and callbackArg
 * are cast according to the method called and the kind given at construction. onMapLoaded always
 * treats them as a BaseMapFragment and its GoogleMap. onComplete with kind 1 activates fetched
 * remote config and reports success. Any other kind reads a location settings result and, on a
 * resolvable failure, starts the resolution dialog. then with kind 0 chains a remote config fetch.
 * Any other kind handles one realtime config HTTP connection attempt, including backoff and retry.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigServerException;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.google.firebase.remoteconfig.internal.ConfigMetadataClient;
import com.google.firebase.remoteconfig.internal.ConfigRealtimeHttpClient;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Date;
import java.util.Map;
import java.util.Objects;

import app.billing.ui.AppHelper;
import app.common.RemoteConfigInitializer;
import kotlin.jvm.functions.Function1;
import location.Geocoder;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import checks.Preconditions;

public final class TaskCallback implements GoogleMap.OnMapLoadedCallback, OnCompleteListener, Continuation {
    /**
     * Selects the branch in onComplete and then; owner and callbackArg must have the types that
     * branch casts them to.
     */
    public final int kind;
    public final Object callbackArg;
    public final Object owner;

    public TaskCallback(final Object owner, final Object callbackArg, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.callbackArg = callbackArg;
    }

    @Override
    public void onMapLoaded() {
        BaseMapFragment fragment = (BaseMapFragment) owner;
        GoogleMap it = (GoogleMap) callbackArg;
        Preconditions.checkNotNullParameter(fragment, "this$0");
        // The map and mapReady are both set on the fragment before loadMap runs.
        fragment.map = it;
        if (it != null) {
            // Map type 1 is GoogleMap.MAP_TYPE_NORMAL.
            it.setMapType(1);
        }
        fragment.mapReady = true;
        fragment.loadMap();
    }

    @Override
    public void onComplete(Task task) {
        switch (kind) {
            case 1:
                RemoteConfigInitializer initializer = (RemoteConfigInitializer) owner;
                Function1 success = (Function1) callbackArg;
                Preconditions.checkNotNullParameter(initializer, "this$0");
                Preconditions.checkNotNullParameter(success, "$success");
                Preconditions.checkNotNullParameter(task, "task");
                // Fetched values are activated only on success, but the callback is told the
                // outcome either way.
                if (task.isSuccessful()) {
                    initializer.remoteConfig.activate();
                }
                success.invoke(task.isSuccessful());
                break;
            default:
                Geocoder.DeviceLocationStatus deviceLocationStatus = (Geocoder.DeviceLocationStatus) owner;
                Geocoder geocoder = (Geocoder) callbackArg;
                Preconditions.checkNotNullParameter(deviceLocationStatus, "$deviceLocationStatus");
                Preconditions.checkNotNullParameter(geocoder, "this$0");
                Preconditions.checkNotNullParameter(task, "task");
                try {
                    // getResult(ApiException.class) rethrows a task failure of that type, so
                    // reaching the next line means the location settings are satisfied.
                    LocationSettingsResponse response = (LocationSettingsResponse) ((Task<?>) task).getResult(ApiException.class);
                    deviceLocationStatus.onResult(true);
                } catch (ApiException exception) {
                    // The caller is told of the failure first; a resolution dialog may follow.
                    deviceLocationStatus.onResult(false);
                    switch (exception.getStatusCode()) {
                        // Status 6 is RESOLUTION_REQUIRED; any other code ends with only the false
                        // result.
                        case 6:
                            try {
                                // Showing Dialog to User
                                ResolvableApiException resolvable = (ResolvableApiException) exception;
                                Context context = geocoder.context;
                                // The status callback is kept on a BaseActivity context before the
                                // dialog starts; other contexts hold no reference to it.
                                if (context instanceof BaseActivity) {
                                    ((BaseActivity) context).resultCallback =
                                            deviceLocationStatus;
                                }
                                // Request code 1 marks this resolution in the activity result. A
                                // non-Activity context makes the cast fail, and the catch below
                                // prints the error.
                                resolvable.startResolutionForResult(
                                        (Activity) geocoder.context,
                                        1
                                );
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                    }
                }
        }
    }

    @Override
    public Object then(Task task) {
        switch (kind) {
            case 0:
                ConfigFetchHandler fetchHandler = (ConfigFetchHandler) owner;
                Map customHeaders = (Map) callbackArg;
                // The 0L interval and the custom headers from callbackArg go to the fetch handler,
                // whose task becomes this continuation's result.
                return fetchHandler.fetchIfCacheExpiredAndNotThrottled(task, 0L, customHeaders);
            default:
                ConfigRealtimeHttpClient client = (ConfigRealtimeHttpClient) owner;
                Task connectionTask = (Task) callbackArg;
                int[] httpRetriableErrorCodes = ConfigRealtimeHttpClient.RETRYABLE_ERRORS;
                Objects.requireNonNull(client);
                HttpURLConnection httpURLConnection = null;
                Integer num = null;
                try {
                    // A failed connection task becomes an IOException, so it is logged and, with
                    // num still null, takes the backoff-and-retry path.
                    if (!connectionTask.isSuccessful()) {
                        Exception exception = connectionTask.getException();
                        throw new IOException(exception);
                    }
                    // The running flag is set before the response is read and cleared in finally
                    // on every path.
                    client.setIsHttpConnectionRunning(true);
                    httpURLConnection = (HttpURLConnection) connectionTask.getResult();
                    num = httpURLConnection.getResponseCode();
                    // Only HTTP 200 resets the retry count to 8 and the stored backoff, then
                    // starts auto-fetch and listens for notifications on this connection.
                    if (num == HttpURLConnection.HTTP_OK) {
                        // The retry counter is written while holding the client's lock.
                        synchronized (client) {
                            client.httpRetriesRemaining = 8;
                        }
                        client.metadataClient.setRealtimeBackoffMetadata(0, ConfigMetadataClient.NO_BACKOFF_TIME);
                        client.startAutoFetch(httpURLConnection).listenForNotifications();
                    }
                } catch (IOException e) {
                    Log.d("FirebaseRemoteConfig",
                            "Exception connecting to real-time RC backend. Retrying the " +
                                    "connection...", e);
                } finally {
                    // closeRealtimeHttpStream runs on every path, with null when no connection was
                    // obtained.
                    client.closeRealtimeHttpStream(httpURLConnection);
                    client.setIsHttpConnectionRunning(false);
                    // Backoff grows when no status was read or the status is retryable. For
                    // example, a failed connection leaves num null, so the failure time is
                    // recorded and the else branch below schedules a retry.
                    boolean shouldIncrementBackoff =
                            num == null || client.isStatusCodeRetryable(num);
                    if (shouldIncrementBackoff) {
                        Objects.requireNonNull((AppHelper) client.clock);
                        Date currentDate = new Date(System.currentTimeMillis());
                        client.updateBackoffMetadataWithLastFailedStreamConnectionTime(currentDate);
                    }
                    // Only a non-retryable status other than 200 stops retrying and reports a
                    // stream error. For 403, the message comes from the server's error stream
                    // instead of the formatted text.
                    if (!shouldIncrementBackoff &&
                            num != HttpURLConnection.HTTP_OK) {
                        String errorMessage = String.format("Unable to connect to the " +
                                "server. Try again in a few minutes. HTTP status code: " +
                                "%d", new Object[]{num});
                        if (num == HttpURLConnection.HTTP_FORBIDDEN) {
                            errorMessage = client.parseForbiddenErrorResponseMessage(httpURLConnection.getErrorStream());
                        }
                        FirebaseRemoteConfigServerException firebaseException =
                                new FirebaseRemoteConfigServerException(num,
                                        errorMessage,
                                        FirebaseRemoteConfigException.Code.CONFIG_UPDATE_STREAM_ERROR
                                );
                        client.propagateErrors(firebaseException);
                    } else {
                        // Retryable outcomes, and a 200 whose stream has ended, reconnect once the
                        // backoff ends.
                        client.retryHttpConnectionWhenBackoffEnds();
                    }
                }
                // The continuation returns a task already completed with null; the connection
                // outcome is reported through the client, not through this result.
                return Tasks.forResult(null);
        }
    }
}

/*
 * Builds one telemetry record for a finished API call task and posts it to the manager's handler
 * as message 18. onComplete stops early when the manager is disabled, root invocation telemetry is
 * off, no item exists for the key, or the item's client is not a BaseClient. It then merges the
 * root TelemetryConfig with the client's per-method config from findRetryPolicy, maps the task
 * outcome to two result codes, and adds timings when they are enabled.
 */
package app.gms.api;

import android.os.Handler;
import android.os.SystemClock;

import arrays.ArrayHelper;

import client.BaseClient;
import client.ConnectionInfo;
import client.MethodCallRecord;
import client.MethodTelemetryConfig;
import client.TelemetryConfig;
import client.TelemetryConfigManager;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

import connection.ConnectionResult;

import tasks.OnCompleteListener;
import tasks.Task;

public final class ConnectionReportTask implements OnCompleteListener {
    public final long startTimeMillis;
    public final GoogleApiManager manager;
    public final ErrorHandler key;
    public final int methodKey;
    public final long requestTimeMillis;

    /**
     * Returns the client's method config only when invocation telemetry is on, the method key
     * passes the list check and the item has fewer attempts than maxInvocationsLogged; otherwise
     * it returns null. An allow list, when present, decides alone: with allowed {3,5}, key 4 gives
     * null whatever the block list holds. Without an allow list and with blocked {4}, key 4 gives
     * null.
     */
    public static MethodTelemetryConfig findRetryPolicy(ItemDelegate item,
                                                        BaseClient client,
                                                        int methodKey) {
        ConnectionInfo connectionInfo = client.connectionInfo;
        MethodTelemetryConfig config;
        if (connectionInfo == null) {
            config = null;
        } else {
            config = connectionInfo.telemetryConfig;
        }
        if (config != null && config.invocationTelemetryEnabled) {
            int[] allowedKeys = config.allowedMethodKeys;
            if (allowedKeys == null) {
                int[] blockedKeys = config.blockedMethodKeys;
                if (blockedKeys != null && ArrayHelper.contains(blockedKeys, methodKey)) {
                    return null;
                }
            } else if (!ArrayHelper.contains(allowedKeys, methodKey)) {
                return null;
            }
            // Example: with maxInvocationsLogged 10, attempts 9 returns the config and attempts 10
            // returns null.
            if (item.attempts < config.maxInvocationsLogged) {
                return config;
            }
        }
        return null;
    }

    public ConnectionReportTask(GoogleApiManager manager,
                                int methodKey,
                                ErrorHandler key,
                                long requestTimeMillis,
                                long startTimeMillis) {
        this.manager = manager;
        this.methodKey = methodKey;
        this.key = key;
        this.requestTimeMillis = requestTimeMillis;
        this.startTimeMillis = startTimeMillis;
    }

    @Override
    public final void onComplete(Task task) {
        if (!this.manager.isEnabled()) {
            return;
        }
        TelemetryConfig rootConfig = TelemetryConfigManager.getInstance().config;
        // A null root config does not stop reporting, because only an explicit disabled flag does;
        // the defaults further down then apply.
        if (rootConfig != null && !rootConfig.invocationTelemetryEnabled) {
            return;
        }
        GoogleApiManager apiManager = this.manager;
        ErrorHandler apiKey = this.key;
        // When the manager holds no item for this key, no report is made.
        ItemDelegate item = (ItemDelegate) apiManager.items.get(apiKey);
        if (item == null) {
            return;
        }
        com.google.android.gms.common.api.a_2.f client = item.client;
        if (!(client instanceof BaseClient)) {
            return;
        }
        BaseClient baseClient = (BaseClient) client;
        // Timing starts out allowed only when a request time above zero was recorded; zero or a
        // negative value means no timing.
        boolean timingEnabled = this.requestTimeMillis > 0L;
        int clientVersion = baseClient.clientVersion;
        int version;
        int batchPeriod;
        int maxInvocations;
        if (rootConfig != null) {
            timingEnabled &= rootConfig.timingTelemetryEnabled;
            batchPeriod = rootConfig.batchPeriod;
            maxInvocations = rootConfig.maxInvocationsInBatch;
            version = rootConfig.version;
            // Per-method settings replace the root timing flag and invocation limit only when the
            // client has connection info and g() returns false. In that case a null from
            // findRetryPolicy drops the report entirely.
            if (baseClient.connectionInfo != null && !baseClient.g()) {
                MethodTelemetryConfig methodConfig = findRetryPolicy(item, baseClient, this.methodKey);
                if (methodConfig == null) {
                    return;
                }
                timingEnabled = methodConfig.timingTelemetryEnabled && this.requestTimeMillis > 0L;
                maxInvocations = methodConfig.maxInvocationsLogged;
            }
        } else {
            // Without a root config the values are version 0, batch period 5000 and at most 100
            // invocations per batch.
            version = 0;
            maxInvocations = 100;
            batchPeriod = 5000;
        }
        int statusCode;
        int connectionResultCode;
        // Outcome codes are as follows. Success gives 0 and 0, and a cancel gives 100 and -1. An
        // ApiException gives its status code and the connection result's error code, or -1 when
        // there is none. Any other exception gives 101 and -1.
        if (task.isSuccessful()) {
            statusCode = 0;
            connectionResultCode = 0;
        } else if (task.isCanceled()) {
            statusCode = 100;
            connectionResultCode = -1;
        } else {
            Exception exception = task.getException();
            if (exception instanceof ApiException) {
                Status status = ((ApiException) exception).d;
                statusCode = status.e;
                ConnectionResult connectionResult = status.h;
                connectionResultCode = connectionResult == null ? -1 : connectionResult.errorCode;
            } else {
                statusCode = 101;
                connectionResultCode = -1;
            }
        }
        long endTime;
        long startTime;
        int elapsed;
        if (timingEnabled) {
            startTime = this.requestTimeMillis;
            endTime = System.currentTimeMillis();
            // Start and end are wall-clock times, while elapsed is measured on the elapsedRealtime
            // clock from startTimeMillis and cast to int. For example, a start of 1000 and a clock
            // reading of 1750 gives 750. Without timing, both times are 0 and elapsed is -1.
            elapsed = (int) (SystemClock.elapsedRealtime() - this.startTimeMillis);
        } else {
            endTime = 0L;
            startTime = 0L;
            elapsed = -1;
        }
        MethodCallRecord record = new MethodCallRecord(this.methodKey, statusCode,
                connectionResultCode, startTime, endTime, null, null, clientVersion, elapsed);
        Handler handler = apiManager.handler;
        // The record, the version and the batch settings travel together in one message, so this
        // listener does no further processing itself.
        handler.sendMessage(handler.obtainMessage(18, new InvocationReport(record, version, batchPeriod, maxInvocations)));
    }
}

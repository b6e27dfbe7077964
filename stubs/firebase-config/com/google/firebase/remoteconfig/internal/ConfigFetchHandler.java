// Stand-in for Firebase Remote Config (firebase-config): no package registry here serves it.
// Answers as a phone that has no fetched config: values come from the defaults set in the app.
package com.google.firebase.remoteconfig.internal;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Date;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** Fetches configs from the server; no server is reached here, so the stored (empty) set is used. */
public class ConfigFetchHandler {

    public static final long DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS = TimeUnit.HOURS.toSeconds(12);

    public ConfigFetchHandler() {
    }

    /** Completes with "local storage used": nothing new is fetched. */
    public Task<FetchResponse> fetchIfCacheExpiredAndNotThrottled(
            Task<ConfigContainer> cachedFetchConfigsTask, long minimumFetchIntervalInSeconds,
            Map<String, String> customFetchHeaders) {
        // All three arguments are ignored, and the returned task has already completed. The
        // library compares the cached fetch time with the interval and may call the backend.
        return Tasks.forResult(FetchResponse.forLocalStorageUsed(new Date()));
    }

    /** What a fetch gave: new configs, no change, or the stored configs. */
    public static class FetchResponse {
        public static final int BACKEND_UPDATES_FETCHED = 0;
        public static final int BACKEND_HAS_NO_UPDATES = 1;
        public static final int LOCAL_STORAGE_USED = 2;

        private final Date fetchTime;
        private final int status;
        private final ConfigContainer fetchedConfigs;

        private FetchResponse(Date fetchTime, int status, ConfigContainer fetchedConfigs) {
            this.fetchTime = fetchTime;
            this.status = status;
            this.fetchedConfigs = fetchedConfigs;
        }

        public static FetchResponse forBackendUpdatesFetched(ConfigContainer fetchedConfigs) {
            return new FetchResponse(fetchedConfigs.getFetchTime(), BACKEND_UPDATES_FETCHED, fetchedConfigs);
        }

        public static FetchResponse forBackendHasNoUpdates(Date fetchTime) {
            return new FetchResponse(fetchTime, BACKEND_HAS_NO_UPDATES, null);
        }

        public static FetchResponse forLocalStorageUsed(Date fetchTime) {
            return new FetchResponse(fetchTime, LOCAL_STORAGE_USED, null);
        }

        public Date getFetchTime() {
            return fetchTime;
        }

        public int getStatus() {
            return status;
        }

        public ConfigContainer getFetchedConfigs() {
            return fetchedConfigs;
        }
    }
}

/*
 * Tracks outstanding BasePendingResults and TaskCompletionSources, each with a Boolean flag, in
 * synchronized weak-keyed maps, so an entry disappears once its key is otherwise unreferenced.
 * failPending copies both maps while holding their locks, then walks the copies without any lock.
 * It fails results through forceFailureUnlessReady and sources through trySetException with an
 * ApiException.
 */
package app.gms.api;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public final class PendingResultRegistry {
    public final Map pendingResults = Collections.synchronizedMap(new WeakHashMap<>());
    public final Map pendingCallbacks = Collections.synchronizedMap(new WeakHashMap<>());


    public final void failPending(boolean mayNotify, Status status) {
        HashMap resultsCopy;
		HashMap callbacksCopy;
        // Iterating a copy means a callback that removes entries, as ResultRemovalCallback does,
        // never changes the map being iterated.
        synchronized (pendingResults) {
            resultsCopy = new HashMap<>(pendingResults);
        }
        synchronized (pendingCallbacks) {
            callbacksCopy = new HashMap<>(pendingCallbacks);
        }
        for (Map.Entry entry : (Set<Map.Entry>) resultsCopy.entrySet()) {
            // Example: with mayNotify false only entries stored with true are failed; with
            // mayNotify true every entry is failed.
            if (mayNotify || ((Boolean) entry.getValue()).booleanValue()) {
                ((BasePendingResult) entry.getKey()).forceFailureUnlessReady(status);
            }
        }
        for (Map.Entry entry : (Set<Map.Entry>) callbacksCopy.entrySet()) {
            if (mayNotify || ((Boolean) entry.getValue()).booleanValue()) {
                ((TaskCompletionSource) entry.getKey()).trySetException(new ApiException(status));
            }
        }
    }
}

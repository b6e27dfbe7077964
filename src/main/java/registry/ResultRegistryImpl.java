/*
 * pendingCallbacks is static, so a single map is shared by every instance and activity, while
 * callbacks belongs to one registry. Its LinkedHashMap keeps request codes in the order they were
 * added. Both maps are keyed by request code, and dispatchResult receives the result code and the
 * returned Intent.
 */
package registry;

import android.content.Intent;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import result.ResultRegistry;

/**
 * Holds the result callbacks of one activity by request code, plus the shared pending ones that
 * ResultActivity reads under this class's lock.
 */
public final class ResultRegistryImpl implements ResultRegistry {
    public static final Map<Integer, ResultCallback> pendingCallbacks = new HashMap<>();

    public final Map<Integer, ResultCallback> callbacks = new LinkedHashMap<>();

    /**
     * Receives the result of the request it was registered for.
     */
    public interface ResultCallback {
        void dispatchResult(int resultCode, Intent data);
    }
}

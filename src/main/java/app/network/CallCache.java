/*
 * Shared map from tag to Retrofit call; BaseAdapterModule removes an entry once its call
 * completes.
 */
package app.network;

import okhttp3.ResponseBody;
import retrofit2.Call;

import java.util.concurrent.ConcurrentHashMap;

public final class CallCache {
    public static final CallCache instance = null;
    public static final ConcurrentHashMap<String, Call<ResponseBody>> calls = new ConcurrentHashMap<>();
}

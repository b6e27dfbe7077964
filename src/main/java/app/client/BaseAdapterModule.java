/*
 * Base for Retrofit callbacks that receive the raw response body; each subclass names the request
 * it answers through getRequestTag.
 */
package app.client;

import okhttp3.ResponseBody;
import retrofit2.Callback;

/**
 * Retrofit callback of one tagged API request.
 */
public abstract class BaseAdapterModule implements Callback<ResponseBody> {

    public abstract String getRequestTag();
}

/*
 * Client for the preference API: its repository is a PreferenceApiParser created on first use
 * through the lazy holder, and it builds a Basic Authorization header map for requests.
 */
package app.preference.api;

import app.auth.ApiClient;

import app.response2.ResponseHandler;

import java.nio.charset.Charset;
import java.util.HashMap;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;

import kotlin.text.Charsets;

import strings.StringResolver;

import ti.ApiCallback;

import okio.ByteString;

public final class AuthenticatedApiClient extends ApiClient {
    /**
     * Created once per client; later createRepository calls return the same parser.
     */
    public final Lazy apiLazy = StringResolver.lazy(ApiLazyInitializer.INSTANCE);

    public AuthenticatedApiClient(ApiCallback apiCallback) {
        super(apiCallback);
        Intrinsics.checkNotNullParameter(apiCallback, "callback");
    }

    @Override
    public ResponseHandler createRepository() {
        return (ResponseHandler) this.apiLazy.getValue();
    }

    public final HashMap<String, String> getAuthHeaders() {
        HashMap<String, String> hashMap = new HashMap<>();
        Charset charset = Charsets.UTF_8;
        if (charset == null) {
            throw new IllegalArgumentException("charset == null");
        }
        // Base64 of the fixed credential string's UTF-8 bytes, prefixed with the Basic scheme; a
        // new map is built on each call.
        String credentials = "Basic " + ByteString.of("API_USER:API_PASSWORD".getBytes(charset)).base64();
        Intrinsics.checkNotNullExpressionValue(credentials, "basic(username, password)");
        hashMap.put("Authorization", credentials);
        return hashMap;
    }
}

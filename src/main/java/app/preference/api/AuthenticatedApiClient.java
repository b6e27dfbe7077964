package app.preference.api;

import app.auth.ApiClient;

import app.response2.ResponseHandler;

import java.nio.charset.Charset;
import java.util.HashMap;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;

import ok.c_2;

import strings.StringResolver;

import ti.ApiCallback;

import xk.h_2;

/**
 * API client whose response parser is a lazily created PreferenceApiParser.
 */
public final class AuthenticatedApiClient extends ApiClient {
    /**
     * The parser is created on the first createRepository call and reused afterwards.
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

    /**
     * Builds a Basic Authorization header from the encoded credential bytes. A fresh map is
     * returned on each call, so callers may modify it.
     */
    public final HashMap<String, String> getAuthHeaders() {
        HashMap<String, String> hashMap = new HashMap<>();
        Charset charset = c_2.j;
        if (charset == null) {
            throw new IllegalArgumentException("charset == null");
        }
        String credentials = "Basic " + new h_2("API_USER:API_PASSWORD".getBytes(charset)).b();
        Intrinsics.checkNotNullExpressionValue(credentials, "basic(username, password)");
        hashMap.put("Authorization", credentials);
        return hashMap;
    }
}

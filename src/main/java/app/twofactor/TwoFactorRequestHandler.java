/*
 * Request client for two-factor calls. The callback is handed to ApiClient, and createRepository
 * returns the TwoFactorResponseParser held in a lazy field built through ParserFactory.
 */
package app.twofactor;

import app.auth.ApiClient;

import ti.ApiCallback;

import checks.Preconditions;

import common.value.Lazy;

import strings.StringResolver;

import app.response2.ResponseHandler;

public final class TwoFactorRequestHandler extends ApiClient {
    public final Lazy parser;

    public TwoFactorRequestHandler(ApiCallback callback) {
        super(callback);
        Preconditions.checkNotNullParameter(callback, "callback");
        this.parser = StringResolver.lazy(ParserFactory.INSTANCE);
    }

    @Override
    public ResponseHandler createRepository() {
        return (ResponseHandler) this.parser.getValue();
    }
}

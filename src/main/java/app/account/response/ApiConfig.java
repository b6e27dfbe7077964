/*
 * API client whose repository comes from the parser field. LazyInit builds that field's value from
 * ParserFactory.instance, whose invoke creates a ResponseParser, and createRepository returns that
 * value.
 */
package app.account.response;

import app.auth.ApiClient;

import app.response2.ResponseHandler;

import ti.ApiCallback;

import checks.Preconditions;

import common.value.Lazy;

import lazyinit.LazyInit;

public final class ApiConfig extends ApiClient {
    public final Lazy parser = LazyInit.create(ParserFactory.instance);

    @Override // app.auth.ApiClient
    public ResponseHandler createRepository() {
        return (ResponseHandler) this.parser.getValue();
    }

    public ApiConfig(ApiCallback callback) {
        super(callback);
        // This check runs only after the superclass constructor has already received the callback.
        Preconditions.checkNotNullParameter(callback, "callback");
    }
}

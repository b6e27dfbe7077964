/*
 * An ApiClient whose createRepository hands back the ResponseParser produced through ParserFactory
 * and held by parser$delegate.
 */
package app.survey;

import app.auth.ApiClient;

import app.response2.ResponseHandler;

import ti.ApiCallback;

import checks.Preconditions;

import common.value.Lazy;

import strings.StringResolver;

public final class ParserHolder extends ApiClient {
    public final Lazy parser$delegate = StringResolver.lazyOf(ParserFactory.INSTANCE);

    public ParserHolder(ApiCallback callback) {
        super(callback);
        Preconditions.checkParameterNotNull(callback, "callback");
    }

    @Override
    public ResponseHandler createRepository() {
        // The cast holds because ParserFactory only creates a ResponseParser, which extends
        // ResponseHandler.
        return (ResponseHandler) parser$delegate.getValue();
    }
}

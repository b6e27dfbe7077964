/*
 * API client for outage requests. Its createRepository returns the OutageParser produced through a
 * Lazy built over OutageParserFactory, so responses to these requests are parsed by OutageParser.
 */
package outage2;

import checks.Preconditions;

import common.value.Lazy;

import app.auth.ApiClient;

import app.response2.ResponseHandler;

import ti.ApiCallback;

import strings.StringResolver;

public final class OutageClient extends ApiClient {
    public final Lazy parser$delegate;

    @Override
    public ResponseHandler createRepository() {
        return (ResponseHandler) this.parser$delegate.getValue();
    }

    public OutageClient(ApiCallback callback) {
        super(callback);
        Preconditions.checkNotNullParameter(callback, "callback");
        this.parser$delegate = StringResolver.lazy(OutageParserFactory.INSTANCE);
    }
}

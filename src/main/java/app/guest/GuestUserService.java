/*
 * API client for guest-user calls whose repository is the GuestResponseParser produced through
 * GuestParserFactory.
 */
package app.guest;

import app.auth.ApiClient;
import app.response2.ResponseHandler;
import strings.StringResolver;
import ti.ApiCallback;
import checks.Preconditions;
import common.value.Lazy;

public final class GuestUserService extends ApiClient {
    public final Lazy parser;

    public GuestUserService(ApiCallback apiCallback) {
        super(apiCallback);
        Preconditions.checkNotNullParameter(apiCallback, "callback");
        // Holds the factory in a Lazy; createRepository returns whatever its getValue yields, cast
        // to ResponseHandler.
        this.parser = StringResolver.lazy(GuestParserFactory.INSTANCE);
    }

    @Override
    public ResponseHandler createRepository() {
        return (ResponseHandler) parser.getValue();
    }
}

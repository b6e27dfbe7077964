/*
 * ApiClient subclass that gets its repository from a Lazy initialized with ProviderFactory, which
 * creates an ApiResponseParser.
 */
package app.response;

import app.auth.ApiClient;
import app.response2.ResponseHandler;
import checks.Preconditions;
import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import ti.ApiCallback;
import strings.StringResolver;

public final class CallbackHandler extends ApiClient {

    public final Lazy lazyResponseHandler;

    public CallbackHandler(final ApiCallback callback) {
        super(callback);
        Preconditions.checkNotNullParameter(callback, "callback");

        // The Lazy is built around ProviderFactory.instance, which makes a new ApiResponseParser
        // each time it is invoked.
        this.lazyResponseHandler = StringResolver.lazy(ProviderFactory.instance);
    }

    @Override
    public ResponseHandler createRepository() {
        // The cast needs the Lazy's value, an ApiResponseParser, to be a ResponseHandler.
        return (ResponseHandler) this.lazyResponseHandler.getValue();
    }

    public static final class ProviderFactory extends Lambda implements Function0 {
        public static final ProviderFactory instance = new ProviderFactory();

        public ProviderFactory() {
            super(0);
        }

        @Override
        public Object invoke() {
            return new ApiResponseParser();
        }
    }
}

/*
 * Supplies an API client for FAQ requests whose response handler is a FaqResponseHandler, created
 * through a lazy value on first need. The callback is handed to the base client, and
 * createRepository returns the handler held in that lazy value.
 */
package app.survey;

import app.auth.ApiClient;
import ti.ApiCallback;
import app.response2.ResponseHandler;
import common.value.Lazy;
import checks.Preconditions;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import strings.StringResolver;

public final class FaqRequestProvider extends ApiClient {
    public final Lazy handlerLazy = StringResolver.lazy(FaqRequestCreator.INSTANCE);

    public FaqRequestProvider(ApiCallback apiCallback) {
        super(apiCallback);
        Preconditions.checkNotNullParameter(apiCallback, "callback");
    }

    @Override
    public ResponseHandler createRepository() {
        // The cast relies on FaqRequestCreator producing a ResponseHandler subtype.
        return (ResponseHandler) handlerLazy.getValue();
    }

    public static final class FaqRequestCreator extends Lambda implements Function0 {
        public static final FaqRequestCreator INSTANCE = new FaqRequestCreator();

        public FaqRequestCreator() {
            super(0);
        }

        @Override
        public final Object invoke() {
            return new FaqResponseHandler();
        }
    }
}

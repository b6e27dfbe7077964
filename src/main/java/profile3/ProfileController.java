/*
 * Network client for the profile screens that supplies the base ApiClient with its
 * ResponseHandler, a ProfileResponseHandler produced through ProfileHandlerSupplier.
 */
package profile3;

import app.auth.ApiClient;
import app.response2.ResponseHandler;
import ti.ApiCallback;
import checks.Preconditions;
import common.value.Lazy;
import strings.StringResolver;

public final class ProfileController extends ApiClient {
    public final Lazy handler;

    public ProfileController(ApiCallback callback) {
        super(callback);
        // A supplier is passed rather than a handler, so creating the ProfileResponseHandler is
        // left to the Lazy.
        this.handler = StringResolver.lazy(ProfileHandlerSupplier.INSTANCE);
        Preconditions.checkNotNullParameter(callback, "callback");
    }

    @Override
    public ResponseHandler createRepository() {
        // The cast is needed because the Lazy field is untyped; the supplier only produces
        // ProfileResponseHandler instances.
        return (ResponseHandler) this.handler.getValue();
    }
}

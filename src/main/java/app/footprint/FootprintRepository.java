/*
 * Supplies ApiClient with a FootprintApi response handler, created lazily on the first
 * createRepository call and reused by every later call on this repository.
 */
package app.footprint;

import app.auth.ApiClient;
import app.response2.ResponseHandler;
import ti.ApiCallback;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

public final class FootprintRepository extends ApiClient {
    public final Lazy api$delegate = LazyKt.lazy(FootprintApiFactory.INSTANCE);

    public FootprintRepository(ApiCallback callback) {
        super(callback);
        Intrinsics.checkNotNullParameter(callback, "callback");
    }

    @Override
    public ResponseHandler createRepository() {
        return (ResponseHandler) this.api$delegate.getValue();
    }
}

/*
 * Gives the ApiClient base a BillResponseParser as its response handler. The parser comes from
 * ServiceFactory through the Lazy held in service$delegate, and createRepository casts its value
 * back.
 */
package billing;

import app.auth.ApiClient;
import app.response2.ResponseHandler;
import ti.ApiCallback;
import common.value.Lazy;
import strings.StringResolver;

public final class BillViewModel extends ApiClient
{
    public final Lazy service$delegate = StringResolver.lazy(ServiceFactory.instance);

    @Override
    public ResponseHandler createRepository()
    {
        return (ResponseHandler)service$delegate.getValue();
    }

    public BillViewModel(ApiCallback callback)
    {
        super(callback);
    }
}

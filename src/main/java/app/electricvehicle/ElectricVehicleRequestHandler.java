/*
 * ApiClient subclass that supplies the reply parser as its repository through apiLazy, which is
 * built from ApiFactory.instance; the callback goes straight to ApiClient.
 */
package app.electricvehicle;

import app.auth.ApiClient;

import app.response2.ResponseHandler;

import strings.StringResolver;

import checks.Preconditions;

import ti.ApiCallback;

import common.value.Lazy;

public final class ElectricVehicleRequestHandler extends ApiClient {

    public final Lazy apiLazy = StringResolver.lazy(ApiFactory.instance);

    public ElectricVehicleRequestHandler(ApiCallback callback) {
        super(callback);
        // The null check runs after super(callback) because Java requires the super call first.
        Preconditions.checkNotNullParameter(callback, "callback");
    }

    @Override
    public ResponseHandler createRepository() {
        return (ResponseHandler) this.apiLazy.getValue();
    }
}

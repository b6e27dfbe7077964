/*
 * Supplies the sign-in API client with a SignInResponseParser as its response handler. The parser
 * is not built in the constructor; serviceLazy wraps ServiceFactory, and createRepository reads
 * the parser from it whenever the client asks for its handler.
 */
package auth.signin;

import app.auth.ApiClient;

import app.response2.ResponseHandler;

import checks.Preconditions;

import ti.ApiCallback;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import common.value.Lazy;

import strings.StringResolver;

public final class SignInServiceHolder extends ApiClient {
    public final Lazy serviceLazy;

    public SignInServiceHolder(ApiCallback callback) {
        super(callback);
        Preconditions.checkParameter(callback, "callback");
        this.serviceLazy = StringResolver.lazyOf(ServiceFactory.INSTANCE);
    }

    @Override // app.auth.ApiClient
    public ResponseHandler createRepository() {
        return (ResponseHandler) this.serviceLazy.getValue();
    }

    public static final class ServiceFactory extends Lambda<SignInResponseParser> implements Function0<SignInResponseParser> {
        public static final ServiceFactory INSTANCE = new ServiceFactory();

        public ServiceFactory() {
            super(0);
        }

        @Override // functions.NoArgFunction
        public SignInResponseParser invoke() {
            // Each invoke builds a fresh parser; SignInResponseParser has no fields to set up, so
            // no arguments are needed.
            return new SignInResponseParser();
        }
    }
}

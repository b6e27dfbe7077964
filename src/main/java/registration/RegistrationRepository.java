/*
 * Gives ApiClient the handler that parses replies to requests made through this repository:
 * createRepository returns the RegistrationResponseParser produced by parserHolder.
 */
package registration;

import app.auth.ApiClient;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import strings.StringResolver;

import ti.ApiCallback;

import common.value.Lazy;

import app.response2.ResponseHandler;

public final class RegistrationRepository extends ApiClient {

    public final Lazy parserHolder;

    public RegistrationRepository(ApiCallback callback) {
        super(callback);
        parserHolder = StringResolver.lazy(ParserFactory.INSTANCE);
    }

    @Override
    public ResponseHandler createRepository() {
        return (ResponseHandler) parserHolder.getValue();
    }

    public static final class ParserFactory extends Lambda implements Function0 {
        /**
         * Holds no state, so this single INSTANCE serves every repository's holder.
         */
        public static final ParserFactory INSTANCE = new ParserFactory();

        public ParserFactory() {
            super(0);
        }

        @Override
        public Object invoke() {
            return new RegistrationResponseParser();
        }
    }

}

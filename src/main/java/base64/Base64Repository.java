/*
 * Supplies an ApiClient whose response handler is a Base64ResponseParser. The constructor hands
 * the ApiCallback to the ApiClient base, and createRepository returns the value held by the parser
 * field. LazyInit wraps that field around the shared provider, whose invoke builds a new parser.
 */
package base64;

import androidx.annotation.NonNull;

import app.auth.ApiClient;

import ti.ApiCallback;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import common.value.Lazy;

import lazyinit.LazyInit;

import app.response2.ResponseHandler;

public final class Base64Repository extends ApiClient {

    public Base64Repository(@NonNull ApiCallback callback) {
        super(callback);
    }

    @Override
    public ResponseHandler createRepository() {
        return parser.getValue();
    }

    public final Lazy<Base64ResponseParser> parser =
            LazyInit.create(Base64ParserProvider.INSTANCE);

    public static final class Base64ParserProvider extends Lambda<Base64ResponseParser> implements Function0<Base64ResponseParser> {

        /**
         * Holds no state, so one instance serves every repository.
         */
        public static final Base64ParserProvider INSTANCE = new Base64ParserProvider();

        public Base64ParserProvider() {
            super(0);
        }

        @Override
        public Base64ResponseParser invoke() {
            return new Base64ResponseParser();
        }
    }
}

/*
 * Supplies an ApiClient whose response handler is a ThermostatResponseParser, in the same shape as
 * Base64Repository. The ApiCallback goes to the ApiClient base, and createRepository returns the
 * value of the parser field. LazyInit wraps that field around a single stateless provider that
 * builds a new parser when invoked.
 */
package thermostat;

import androidx.annotation.NonNull;

import app.auth.ApiClient;

import ti.ApiCallback;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import common.value.Lazy;

import lazyinit.LazyInit;

import app.response2.ResponseHandler;

public final class ThermostatRepository extends ApiClient {

    public ThermostatRepository(@NonNull ApiCallback callback) {
        super(callback);
    }

    @Override
    public ResponseHandler createRepository() {
        return parser.getValue();
    }

    public final Lazy<ThermostatResponseParser> parser =
            LazyInit.create(ThermostatParserProvider.INSTANCE);

    public static final class ThermostatParserProvider extends Lambda<ThermostatResponseParser> implements Function0<ThermostatResponseParser> {

        public static final ThermostatParserProvider INSTANCE = new ThermostatParserProvider();

        public ThermostatParserProvider() {
            super(0);
        }

        @Override
        public ThermostatResponseParser invoke() {
            return new ThermostatResponseParser();
        }
    }
}

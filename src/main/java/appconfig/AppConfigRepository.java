/*
 * ApiClient subclass whose only change is the response handler: createRepository supplies a new
 * ApiResponseParser, and the callback goes unchanged to the base class.
 */
package appconfig;

import app.auth.ApiClient;
import app.response.ApiResponseParser;
import app.response2.ResponseHandler;

import ti.ApiCallback;

/**
 * Client of the start-up configuration endpoints (master data dates, utility URLs, maintenance,
 * feature flags, field validations, labels); ApiResponseParser parses and stores each answer.
 */
public final class AppConfigRepository extends ApiClient {

    public AppConfigRepository(ApiCallback callback) {
        super(callback);
    }

    @Override
    public ResponseHandler createRepository() {
        return new ApiResponseParser();
    }
}

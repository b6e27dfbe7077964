/*
 * Sends each service response to the parser in this package that matches its request tag, and
 * builds each parser around this instance. Tags are compared in order, and the first match wins.
 * The topic, saved-form and pre-login tags go through parseTaggedResponse$default, while the
 * tracking and delete tags go through parseJsonResponse. A tag that matches none of them returns
 * buildErrorResult.
 */
package service;

import app.response2.ResponseHandler;

import ui.ApiResult;

import checks.Preconditions;

public final class ServiceParser extends ResponseHandler {
    @Override
    public ApiResult<Object> parseResponse(String apiResponse, String requestTag, int statusCode) {
        Preconditions.checkNotNullParameter(apiResponse, "apiResponse");
        Preconditions.checkNotNullParameter(requestTag, "requestTag");
        if (Preconditions.areEqual(requestTag, "GET_SERVICE_TOPIC")) {
            return ResponseHandler.parseTaggedResponse$default(this, apiResponse, statusCode, new ServiceTopicsParser(this), null, 8, null);
        }
        if (Preconditions.areEqual(requestTag, "GET_CONNECT_ME_TOPIC")) {
            return ResponseHandler.parseTaggedResponse$default(this, apiResponse, statusCode, new ConnectMeTopicsParser(this), null, 8, null);
        }
        int defaultValue = ServiceConstants.defaultValue;
        // The tag literal is matched exactly as written, so the caller must send this same
        // spelling.
        if (Preconditions.areEqual(requestTag, "SERVICE_TRCKING_TAG")) {
            return parseJsonResponse(apiResponse, statusCode, new TrackingDataParser(this));
        }
        if (Preconditions.areEqual(requestTag, "SERVICE_TRACKING_DETAILS_TAG")) {
            return parseJsonResponse(apiResponse, statusCode, new TrackingDetailParser(this));
        }
        if (Preconditions.areEqual(requestTag, "SERVICE_GET_SAVED_FORM_TAG")) {
            return ResponseHandler.parseTaggedResponse$default(this, apiResponse, statusCode, new SavedFormParser(this), null, 8, null);
        }
        if (Preconditions.areEqual(requestTag, "DELETE_SAVED_FORMS_TAG")) {
            return parseJsonResponse(apiResponse, statusCode, new DeleteFormParser(this));
        }
        if (Preconditions.areEqual(requestTag, "PRELOGIN_SERVICE_SAVED_FORMS")) {
            return ResponseHandler.parseTaggedResponse$default(this, apiResponse, statusCode, new PreLoginFormParser(this), null, 8, null);
        }
        // Reached for any unrecognized tag; the status code and raw body are passed on as they
        // are.
        return buildErrorResult(statusCode, apiResponse);
    }
}

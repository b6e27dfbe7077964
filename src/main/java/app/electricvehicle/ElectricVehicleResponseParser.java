/*
 * Dispatches a raw API reply to the parser for its request tag and returns the ApiResult. Four
 * tags go through parseJsonResponse with a parser bound to this instance. The charging-station
 * search tag goes through ResponseHandler.parseWithDefaults instead. Any other tag falls through
 * to buildErrorResult with the status code and the reply.
 */
package app.electricvehicle;

import app.response2.ResponseHandler;

import checks.Preconditions;

import ui.ApiResult;

public final class ElectricVehicleResponseParser extends ResponseHandler {
    @Override
    public ApiResult<Object> parseResponse(String apiResponse, String requestTag, int statusCode) {
        Preconditions.checkNotNullParameter(apiResponse, "apiResponse");
        Preconditions.checkNotNullParameter(requestTag, "requestTag");
        switch (requestTag) {
            case "GET_GPS_CHARGING_STATION_SEARCH":
                // Only this tag uses parseWithDefaults; the trailing arguments null, 8 and null
                // are passed as written.
                return ResponseHandler.parseWithDefaults(this, apiResponse, statusCode, new SearchedStationParser(this), null, 8, null);
            case "GET_ALL_ELECTRIC_VEHICLE":
                return parseJsonResponse(apiResponse, statusCode, new ElectricVehicleMasterParser(this));
            case "ADD_UPDATE_ELECTRIC_VEHICLE":
                return parseJsonResponse(apiResponse, statusCode, new AddUpdateVehicleParser(this));
            case "GET_GPS_CHARGING_STATION":
                return parseJsonResponse(apiResponse, statusCode, new GpsStationDataParser(this));
            case "GET_ELECTRIC_VEHICLE":
                return parseJsonResponse(apiResponse, statusCode, new ElectricVehicleDataParser(this));
        }
        // Reached for any tag not matched above, including an unknown or misspelled one.
        return buildErrorResult(statusCode, apiResponse);
    }
}

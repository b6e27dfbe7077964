/*
 * Routes a raw API response to the parser for its request tag. Each known tag builds the matching
 * parse function around this parser and hands it to ResponseHandler.parseTaggedResponse together
 * with the response and result code. Any other tag goes to buildErrorResult.
 */
package response;

import androidx.annotation.NonNull;

import checks.Preconditions;
import app.response2.ResponseHandler;
import ui.ApiResult;

public final class ResponseParser extends ResponseHandler {
  // Each request tag has its own parser; unknown tags become an error result
  @Override
  @NonNull
  public ApiResult<Object> parseResponse(@NonNull String apiResponse, @NonNull String requestTag, int RESULT_CODE) {
    Preconditions.checkNotNullParameter(apiResponse, "apiResponse");
    // A String switch throws on null, so the tag must be checked before the switch.
    Preconditions.checkNotNullParameter(requestTag, "requestTag");
    Object parseResponseData;
    // Tags match by exact, case-sensitive equality; for example "get_usage" falls through to the
    // default branch.
    switch (requestTag) {
      case "GET_USAGE":
        // A new parse function is built on every call, with this parser as its receiver.
        parseResponseData = ResponseHandler.parseTaggedResponse(this, apiResponse, RESULT_CODE, new UsageParseFunction(this), null, 8, null);
        break;
      case "GET_COMPARE":
        parseResponseData = ResponseHandler.parseTaggedResponse(this, apiResponse, RESULT_CODE, new CompareParseFunction(this), null, 8, null);
        break;
      case "SET_HIGH_USAGE_DATA":
        parseResponseData = ResponseHandler.parseTaggedResponse(this, apiResponse, RESULT_CODE, new SetHighUsageParseFunction(this), null, 8, null);
        break;
      case "GET_HIGH_USAGE_DATA":
        parseResponseData = ResponseHandler.parseTaggedResponse(this, apiResponse, RESULT_CODE, new HighUsageParseFunction(this), null, 8, null);
        break;
      case "GET_USAGE_RATES":
        parseResponseData = ResponseHandler.parseTaggedResponse(this, apiResponse, RESULT_CODE, new UsageRatesParseFunction(this), null, 8, null);
        break;
      case "GET_DEMAND_RESPONSE":
        parseResponseData = ResponseHandler.parseTaggedResponse(this, apiResponse, RESULT_CODE, new DemandParseFunction(this), null, 8, null);
        break;
      case "GET_USAGE_METER":
        parseResponseData = ResponseHandler.parseTaggedResponse(this, apiResponse, RESULT_CODE, new UsageMeterParseFunction(this), null, 8, null);
        break;
      case "GET_OPT_IN_CAMPAIGN":
        parseResponseData = ResponseHandler.parseTaggedResponse(this, apiResponse, RESULT_CODE, new OptInCampaignParseFunction(this), null, 8, null);
        break;
      // Unlike the object-based parsers, WeatherParseFunction expects the body to be a top-level
      // JSON array.
      case "GET_WEATHER_DATA":
        parseResponseData = ResponseHandler.parseTaggedResponse(this, apiResponse, RESULT_CODE, new WeatherParseFunction(this), null, 8, null);
        break;
      default:
        // The result code and the raw response go to buildErrorResult unchanged.
        parseResponseData = this.buildErrorResult(RESULT_CODE, apiResponse);
    }
    // Both branches produce an ApiResult, which is returned through an unchecked cast.
    return (ApiResult<Object>)parseResponseData;
  }
}

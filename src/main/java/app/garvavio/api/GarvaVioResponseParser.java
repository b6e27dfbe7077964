/*
 * Routes each API response to a parsing function chosen by its request tag. Most tags pass the raw
 * body, the status code and a function object bound to this parser to the inherited
 * parseTaggedResponse$default, and that function turns the body into an ApiResult. Some parsers
 * serve more than one tag: both submit tags share one, the about-my-home and child-form tags share
 * one, and zip-code and city-or-state searches share one. Uploads are judged by status code alone,
 * and unknown tags go to buildErrorResult.
 */
package app.garvavio.api;

import app.billing.ui.AppUtils;
import app.response2.ResponseHandler;
import ui.ApiResult;

public final class GarvaVioResponseParser extends ResponseHandler {
   @Override
   public ApiResult<Object> parseResponse(String apiResponse, String requestTag, int statusCode) {
      // Switching on a String throws a NullPointerException when requestTag is null, so callers
      // must always supply a tag.
      switch (requestTag) {
      case "GET_TEMPLATE_RESPONSE":
         return ResponseHandler.parseTaggedResponse$default(this, apiResponse, statusCode, new ParseSavedTemplateResponse(this), null, 8, null);
      case "GET_ABOUT_MY_HOME_TEMPLATE":
         return ResponseHandler.parseTaggedResponse$default(this, apiResponse, statusCode, new ParseGarvaVioTemplate(this), null, 8, null);
      case "SEARCH_ZIP_CODE":
         return ResponseHandler.parseTaggedResponse$default(this, apiResponse, statusCode, new ParseCityStateZipData(this), null, 8, null);
      case "SUBMIT_SERVICE_REQUEST":
         return ResponseHandler.parseTaggedResponse$default(this, apiResponse, statusCode, new ParseSubmitServiceConnectMeResponse(this), null, 8, null);
      case "SUBMIT_CONNECT_ME_REQUEST":
         return ResponseHandler.parseTaggedResponse$default(this, apiResponse, statusCode, new ParseSubmitServiceConnectMeResponse(this), null, 8, null);
      case "SAVE_SERVICE_REQUEST":
         return ResponseHandler.parseTaggedResponse$default(this, apiResponse, statusCode, new ParseSaveServiceRequestResponse(this), null, 8, null);
      case "SAVE_CONNECT_ME_REQUEST":
         return ResponseHandler.parseTaggedResponse$default(this, apiResponse, statusCode, new ParseSaveConnectMeResponse(this), null, 8, null);
      // An upload response is not parsed: a 2xx status returns the raw body as the success value,
      // so 201 succeeds and 404 fails with a fixed message.
      case "UPLOAD_ATTACHMENT": {
         ApiResult result;
         try {
            // Any 2xx status counts as a successful upload
            if (200 <= statusCode && statusCode < 300) {
               result = new ApiResult.Success<>(apiResponse);
            } else {
               result = new ApiResult.Failure("Some Error Occurred");
            }
         } catch (Exception exception) {
            result = AppUtils.toErrorResult(exception, "Some Error Occurred");
         }

         return result;
      }
      case "GET_CHILD_FORM_TEMPLATE":
         return ResponseHandler.parseTaggedResponse$default(this, apiResponse, statusCode, new ParseGarvaVioTemplate(this), null, 8, null);
      case "SAVE_TEMPLATE_RESPONSE":
         return ResponseHandler.parseTaggedResponse$default(this, apiResponse, statusCode, new ParseSubmitTemplateResponse(this), null, 8, null);
      case "SEARCH_CITY_OR_STATE":
         return ResponseHandler.parseTaggedResponse$default(this, apiResponse, statusCode, new ParseCityStateZipData(this), null, 8, null);
      // A tag with no case here, including a misspelled one, never reaches a body parser and gets
      // only the status-based error result.
      default:
         return this.buildErrorResult(statusCode, apiResponse);
      }
   }
}

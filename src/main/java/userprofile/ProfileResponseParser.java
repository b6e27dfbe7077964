/*
 * Picks how to parse a response body from its request tag. Each known tag goes through
 * ResponseHandler.parseWith$default with the matching function object, and any other tag gets
 * buildErrorResult. The three update and delete tags share SuccessFailedAdapter.
 */
package userprofile;

import app.response2.ResponseHandler;
import checks.Preconditions;
import ui.ApiResult;

public final class ProfileResponseParser extends ResponseHandler {
   @Override
   public ApiResult<Object> parseResponse(String apiResponse, String requestTag, int responseCode) {
      Preconditions.checkParameterNotNull(apiResponse, "apiResponse");
      Preconditions.checkParameterNotNull(requestTag, "requestTag");
      // Tags must match exactly, case included, so UPDATE_BIllING_ADDRESS_TAG must arrive with
      // exactly this casing.
      switch (requestTag) {
         case "GET_ACCOUNT_SETTING_INFO":
            return ResponseHandler.parseWith$default(
               this, apiResponse, responseCode, new AccountSettingAdapter(this), null, 8, null
            );
         case "UPDATE_USER_PROFILE_TAG":
         case "UPDATE_BIllING_ADDRESS_TAG":
         case "DELETE_ACCOUNT_INFO_TAG":
            return ResponseHandler.parseWith$default(
               this, apiResponse, responseCode, new SuccessFailedAdapter(this), null, 8, null
            );
         case "LOAD_CUSTOMER_INFO_TAG":
            return ResponseHandler.parseWith$default(
               this, apiResponse, responseCode, new ProfileDataAdapter(this), null, 8, null
            );
         case "LOAD_ADDRESS_PROFILE":
            return ResponseHandler.parseWith$default(
               this, apiResponse, responseCode, new AddressProfileAdapter(this), null, 8, null
            );
         default:
            // An unknown tag never parses the body; the result is built straight from the response
            // code and body.
            return this.buildErrorResult(responseCode, apiResponse);
      }
   }
}

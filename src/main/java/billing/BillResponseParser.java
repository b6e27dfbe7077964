/*
 * Routes a raw API response to a parsing function picked by its request tag and returns that
 * function's ApiResult.
 */
package billing;

import app.response2.ResponseHandler;
import ui.ApiResult;

public final class BillResponseParser
  extends ResponseHandler
{

    @Override
    public ApiResult<Object> parseResponse(String apiResponse, String requestTag, int requestCode)
    {
        if ("GET_BILL_DATA".equals(requestTag))
            return parseWith$default(this, apiResponse, requestCode, new ParseBillDataFunction(this), null, 8, null);
        // Any tag other than these two yields a Failure, and the response is never parsed.
        if ("GET_ENERGY_EFFICIENCY_REPORT".equals(requestTag))
            return parseWith$default(this, apiResponse, requestCode, new ParseEfficiencyDataFunction(this), null, 8, null);
        else
            return new ApiResult.Failure("");
    }

    public BillResponseParser()
    {
    }
}

/*
 * Returns the raw save-service-request body unchanged as a success result. Nothing is parsed, so
 * any body the caller receives here, an error payload included, arrives as success.
 */
package app.garvavio.api;

import app.billing.ui.AppUtils;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import ui.ApiResult;

public final class ParseSaveServiceRequestResponse extends FunctionReferenceImpl implements Function1 {
   public ParseSaveServiceRequestResponse(Object rec) {
      super(1, rec, GarvaVioResponseParser.class, "parseSaveServiceRequestResponseData", "parseSaveServiceRequestResponseData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
   }

   @Override
   public Object invoke(Object value) {
      String p1 = (String) value;
      ApiResult result;
      try {
         result = new ApiResult.Success<>(p1);
      } catch (Exception exception) {
         result = AppUtils.toErrorResult(exception, "Some Error Occurred");
      }

      return result;
   }
}

package userprofile;

import kotlin.jvm.functions.Function1;

import ck.f;

/**
 * Hands the body straight to the parser's parseDataResponse. Unlike the other
 * adapters it wraps the call in no try block.
 */
public final class SuccessFailedAdapter extends f implements Function1 {
   public SuccessFailedAdapter(Object receiver) {
      super(1, receiver, ProfileResponseParser.class, "parseResponseWithSuccessFailed",
         "parseResponseWithSuccessFailed(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
   }

   @Override
   public Object invoke(Object input) {
      String response = (String) input;
      return ((ProfileResponseParser) this.receiver).parseDataResponse(response);
   }
}

package profile3;

import kotlin.jvm.functions.Function1;
import ck.f;
import ui.ApiResult;

/**
 * Hands off to the handler's own parseDataResponse; the receiver must be a
 * ProfileResponseHandler.
 */
public final class SuccessFailedParser extends f implements Function1<String, ApiResult<String>> {
    @Override
    public final ApiResult<String> invoke(String p1) {
        return ((ProfileResponseHandler) this.receiver).parseDataResponse(p1);
    }

    public SuccessFailedParser(Object receiver) {
        super(1, receiver, ProfileResponseHandler.class, "parseResponseWithSuccessFailed", "parseResponseWithSuccessFailed(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }
}

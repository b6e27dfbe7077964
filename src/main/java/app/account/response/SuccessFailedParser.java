/*
 * Adapter for LINK_ACCOUNT and DELETE_ACCOUNT responses. invoke casts its argument to String and
 * hands it to parseResponseWithSuccessFailed on the ResponseParser receiver, with no null check or
 * error wrapping here.
 */
package app.account.response;

import kotlin.jvm.functions.Function1;

import ck.f;

public final class SuccessFailedParser extends f implements Function1 {
    public SuccessFailedParser(Object responseParser) {
        super(1, responseParser, ResponseParser.class, "parseResponseWithSuccessFailed", "parseResponseWithSuccessFailed(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override // bk.l
    public Object invoke(Object o) {
        String str = (String) o;
        return ((ResponseParser) this.receiver).parseResponseWithSuccessFailed(str);
    }
}

/*
 * Delegates update-guest responses to the bound parser's inherited parseResponseWithSuccessFailed,
 * which alone decides the result.
 */
package app.guest;

import kotlin.jvm.functions.Function1;
import ck.f;

public final class ParseSuccessFailedFunction extends f implements Function1 {
    public ParseSuccessFailedFunction(final Object guestResponseParser) {
        super(1, guestResponseParser, GuestResponseParser.class, "parseResponseWithSuccessFailed", "parseResponseWithSuccessFailed(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object o) {
        // Unlike its siblings, it does no null check of the text here.
        String p0 = (String) o;
        return ((GuestResponseParser)this.receiver).parseResponseWithSuccessFailed(p0);
    }
}

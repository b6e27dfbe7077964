/*
 * Hands the make-payment reply text straight to the static
 * BillingApiResponseParser.parsePaymentReceipt together with the receiver, and returns whatever it
 * produces, with no parsing or error handling of its own.
 */
package app.billing2;

import kotlin.jvm.functions.Function1;

import ck.f;

import checks.Preconditions;

public final class MakePaymentParser extends f implements Function1 {
    public MakePaymentParser(Object obj) {
        super(1, obj, BillingApiResponseParser.class, "parseMakePaymentResponse", "parseMakePaymentResponse(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object obj) {
        String str = (String) obj;
        Preconditions.checkNotNullParameter(str, "p0");
        return BillingApiResponseParser.parsePaymentReceipt((BillingApiResponseParser) this.receiver, str);
    }
}

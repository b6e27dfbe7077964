/*
 * Adapts parseMakePaymentResponse to a one-argument function that hands the response string to
 * BillingApiResponseParser.parsePaymentReceipt, using the bound receiver as the parser.
 */
package app.billing2;

import kotlin.jvm.functions.Function1;

import ck.f;

public final class PaymentResponseParser extends f implements Function1 {
    public PaymentResponseParser(Object receiver) {
        super(1, receiver, BillingApiResponseParser.class, "parseMakePaymentResponse", "parseMakePaymentResponse(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object o) {
        String json = (String) o;
        // receiver is the object given to the constructor, so it must be a
        // BillingApiResponseParser or the cast fails.
        return BillingApiResponseParser.parsePaymentReceipt((BillingApiResponseParser) this.receiver, json);
    }
}

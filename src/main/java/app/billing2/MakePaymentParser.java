package app.billing2;

import bk.l;

import ck.f;

import t6.e_2;

/**
 * Wraps parseMakePaymentResponse by delegating to parsePaymentReceipt on the bound receiver.
 */
public final class MakePaymentParser extends f implements l {
    public MakePaymentParser(Object obj) {
        super(1, obj, BillingApiResponseParser.class, "parseMakePaymentResponse", "parseMakePaymentResponse(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object d(Object obj) {
        String str = (String) obj;
        e_2.h(str, "p0");
        return BillingApiResponseParser.parsePaymentReceipt((BillingApiResponseParser) this.e, str);
    }
}

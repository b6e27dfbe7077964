package app.billing2;

import bk.l;

import ck.f;

import t6.e_2;

/**
 * Same binding as MakePaymentParser: parseMakePaymentResponse delegates to parsePaymentReceipt.
 */
public final class MakePaymentResponseParser extends f implements l {
    public MakePaymentResponseParser(Object obj) {
        super(1, obj, BillingApiResponseParser.class, "parseMakePaymentResponse", "parseMakePaymentResponse(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object d(Object obj) {
        String str = (String) obj;
        e_2.h(str, "p0");
        return BillingApiResponseParser.parsePaymentReceipt((BillingApiResponseParser) this.e, str);
    }
}

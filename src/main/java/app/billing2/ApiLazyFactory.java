package app.billing2;

import bk.a_2;

import ck.g_2;

/**
 * Supplies the lazily created response parser; each call to a() makes a new parser.
 */
public final class ApiLazyFactory extends g_2 implements a_2 {
    public static final ApiLazyFactory INSTANCE = new ApiLazyFactory();

    public ApiLazyFactory() {
        super(0);
    }

    @Override
    public Object a() {
        return new BillingApiResponseParser();
    }
}

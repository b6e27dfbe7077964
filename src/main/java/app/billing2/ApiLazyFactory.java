package app.billing2;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

/**
 * Supplies the lazily created response parser; each call to invoke() makes a new parser.
 */
public final class ApiLazyFactory extends Lambda implements Function0 {
    public static final ApiLazyFactory INSTANCE = new ApiLazyFactory();

    public ApiLazyFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new BillingApiResponseParser();
    }
}

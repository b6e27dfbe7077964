/*
 * Zero-argument Kotlin function whose shared INSTANCE builds a new GuestResponseParser on each
 * invoke.
 */
package app.guest;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class GuestParserFactory extends Lambda implements Function0 {
    public static final GuestParserFactory INSTANCE = new GuestParserFactory();

    @Override
    public Object invoke() {
        return new GuestResponseParser();
    }

    public GuestParserFactory() {
        super(0);
    }
}

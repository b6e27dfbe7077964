/*
 * Returns a new TwoFactorResponseParser each time it is invoked; its shared INSTANCE is the lazy
 * factory for TwoFactorRequestHandler's parser.
 */
package app.twofactor;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class ParserFactory extends Lambda implements Function0 {
    public static final ParserFactory INSTANCE = new ParserFactory();

    public ParserFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new TwoFactorResponseParser();
    }
}

/*
 * Zero-argument function whose invoke creates a new OutageParser on each call; OutageClient passes
 * INSTANCE to StringResolver.lazy.
 */
package outage2;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class OutageParserFactory extends Lambda implements Function0 {
    public static final OutageParserFactory INSTANCE = new OutageParserFactory();

    public OutageParserFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new OutageParser();
    }
}

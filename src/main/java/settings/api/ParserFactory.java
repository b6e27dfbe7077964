package settings.api;

import kotlin.jvm.internal.Lambda;

/**
 * Stateless, so one shared INSTANCE is enough. Each invoke() call creates a new SettingsResponseParser.
 */
public final class ParserFactory extends Lambda implements kotlin.jvm.functions.Function0 {
    public static final ParserFactory INSTANCE = new ParserFactory();

    @Override
    public Object invoke() {
        return new SettingsResponseParser();
    }

    public ParserFactory() {
        super(0);
    }
}

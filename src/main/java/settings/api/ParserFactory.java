package settings.api;

import ck.g_2;

/**
 * Stateless, so one shared INSTANCE is enough. Each a() call creates a new SettingsResponseParser.
 */
public final class ParserFactory extends g_2 implements bk.a_2 {
    public static final ParserFactory INSTANCE = new ParserFactory();

    @Override
    public Object a() {
        return new SettingsResponseParser();
    }

    public ParserFactory() {
        super(0);
    }
}

/*
 * Supplies a new ResponseParser each time invoke is called; INSTANCE is the shared factory that
 * ParserHolder uses.
 */
package app.survey;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class ParserFactory extends Lambda implements Function0 {
    public static final ParserFactory INSTANCE = new ParserFactory();

    public ParserFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new ResponseParser();
    }
}

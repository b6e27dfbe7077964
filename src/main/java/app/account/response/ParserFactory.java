/*
 * Zero-argument function whose invoke builds a new ResponseParser on each call; ApiConfig passes
 * the shared instance to LazyInit.
 */
package app.account.response;

import kotlin.jvm.internal.Lambda;

public final class ParserFactory extends Lambda implements kotlin.jvm.functions.Function0 {
    public static final ParserFactory instance = new ParserFactory();

    public ParserFactory() {
        super(0);
    }

    @Override // bk.a_2
    public Object invoke() {
        return new ResponseParser();
    }
}

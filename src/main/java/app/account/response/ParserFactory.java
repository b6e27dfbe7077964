package app.account.response;

import ck.g_2;

public final class ParserFactory extends g_2 implements bk.a_2 {
    public static final ParserFactory instance = new ParserFactory();

    public ParserFactory() {
        super(0);
    }

    @Override // bk.a_2
    public Object a() {
        return new ResponseParser();
    }
}

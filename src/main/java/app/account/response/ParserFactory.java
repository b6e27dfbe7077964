package app.account.response;

import lambdas.LambdaBase;

public final class ParserFactory extends LambdaBase implements kotlin.jvm.functions.Function0 {
    public static final ParserFactory instance = new ParserFactory();

    public ParserFactory() {
        super(0);
    }

    @Override // bk.a_2
    public Object invoke() {
        return new ResponseParser();
    }
}

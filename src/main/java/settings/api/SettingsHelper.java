package settings.api;

import app.auth.ApiClient;
import app.response2.ResponseHandler;
import ti.ApiCallback;

import t6.e_2;

public final class SettingsHelper extends ApiClient {
    public final uj.c_2 parserLazy;

    public SettingsHelper(ApiCallback apiCallback) {
        super(apiCallback);
        uj.c_2 lazyParser;
        e_2.h(apiCallback, "callback");
        lazyParser = r.a_2.H(ParserFactory.INSTANCE);
        this.parserLazy = lazyParser;
    }

    @Override
    public ResponseHandler createRepository() {
        // Returns the value held by parserLazy, which is built from ParserFactory.
        return (ResponseHandler) this.parserLazy.getValue();
    }
}

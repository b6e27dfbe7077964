/*
 * ApiClient whose repository is a SettingsResponseParser obtained through a lazy holder.
 */
package settings.api;

import app.auth.ApiClient;
import app.response2.ResponseHandler;
import ti.ApiCallback;

import checks.Preconditions;

public final class SettingsHelper extends ApiClient {
    public final common.value.Lazy parserLazy;

    public SettingsHelper(ApiCallback apiCallback) {
        super(apiCallback);
        common.value.Lazy lazyParser;
        Preconditions.checkNotNullParameter(apiCallback, "callback");
        // ParserFactory supplies the parser through this lazy holder instead of the constructor
        // building it directly.
        lazyParser = strings.StringResolver.lazy(ParserFactory.INSTANCE);
        this.parserLazy = lazyParser;
    }

    @Override
    public ResponseHandler createRepository() {
        return (ResponseHandler) this.parserLazy.getValue();
    }
}

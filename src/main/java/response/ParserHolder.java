/*
 * Wraps an ApiClient whose repository is the ResponseParser made by ParserInitializer;
 * createRepository hands out that parser through parserLazy.
 */
package response;

import androidx.annotation.NonNull;

import app.auth.ApiClient;
import app.response2.ResponseHandler;
import strings.StringResolver;
import checks.Preconditions;
import ti.ApiCallback;
import common.value.Lazy;

public final class ParserHolder extends ApiClient {
   // The parser is only created on first use
   public final Lazy parserLazy;

   public ParserHolder(@NonNull ApiCallback callback) {
      super(callback);
      Preconditions.checkNotNullParameter(callback, "callback");
      this.parserLazy = StringResolver.lazy(ParserInitializer.INSTANCE);
   }

   @Override
   @NonNull
   public ResponseHandler createRepository() {
      // The lazy value is cast to ResponseHandler, which ResponseParser extends.
      return (ResponseHandler) parserLazy.getValue();
   }

}
